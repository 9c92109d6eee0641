/*
 * Feedback settings from the server configuration: a feedback URL, a switch for event syncing and
 * a nested points section, with defaults kept for keys the JSON omits.
 */
package com.minonia.mobilecomponents.android.snc.model.config;

import com.google.gson.annotations.SerializedName;

public class Feedback
{
    @SerializedName("feedbackUrl")
    private String feedbackUrl = "";

    @SerializedName("eventSyncEnabled")
    private boolean eventSyncEnabled = true;

    @SerializedName("points")
    private Points points;

    /**
     * @return <code>String</code>
     */
    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public Points getPoints() {
        // Creates the points section on first read when the configuration had none, so callers
        // never get null; later reads return the same instance.
        if (points == null) {
            points = new Points();
        }
        return points;
    }

    /**
     * @return <code>boolean</code>
     */
    public boolean isEventSyncEnabled() {
        return eventSyncEnabled;
    }

    /**
     * @param value <code>boolean</code>
     */
    public void setEventSyncEnabled(boolean value) {
        eventSyncEnabled = value;
    }

    /**
     * @param value <code>String</code>
     */
    public void setFeedbackUrl(String value) {
        feedbackUrl = value;
    }

    /**
     * @param value <code>Points</code>
     */
    public void setPoints(Points value)
    {
        // Setting null only defers creation: the next getPoints builds a new one.
        points = value;
    }
}
