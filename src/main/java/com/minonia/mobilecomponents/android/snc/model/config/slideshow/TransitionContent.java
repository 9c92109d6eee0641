/*
 * Gson model for one slideshow transition, holding its duration, title and type exactly as the
 * JSON strings supplied them.
 */
package com.minonia.mobilecomponents.android.snc.model.config.slideshow;

import com.google.gson.annotations.SerializedName;

public class TransitionContent {

    @SerializedName("transitionDuration")
    private String transitionDuration;
    @SerializedName("transitionTitle")
    private String transitionTitle;
    @SerializedName("transitionType")
    private String transitionType;

    /**
     * The duration stays a string, with no number parsing or unit handling here, so callers must
     * convert it and handle a null or non-numeric value.
     */
    public String getTransitionDuration() {
        return transitionDuration;
    }


    public String getTransitionTitle() {
        return transitionTitle;
    }


    /**
     * Returns null when the JSON omitted transitionType, as each getter here does for its own key.
     */
    public String getTransitionType() {
        return transitionType;
    }


    public void setTransitionDuration(final String transitionDuration) {
        this.transitionDuration = transitionDuration;
    }


    public void setTransitionTitle(final String transitionTitle) {
        this.transitionTitle = transitionTitle;
    }


    public void setTransitionType(final String transitionType) {
        this.transitionType = transitionType;
    }

    @Override
    public String toString() {
        return "TransitionContent [transitionDuration = "
                + transitionDuration
                + ", transitionTitle = "
                + transitionTitle
                + ", transitionType = "
                + transitionType
                + "]";
    }
}
