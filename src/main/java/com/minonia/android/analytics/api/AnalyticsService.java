package com.minonia.android.analytics.api;

import android.app.Application;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Backend-neutral analytics entry point for sessions, user identity, tags and events.
 */
public interface AnalyticsService {

    /**
     * This method may be used for flushing the cache of analytics events.
     */
    void flush();

    /**
     * This method may be used for initializing the app to track analytics.
     *
     * @param application the application.
     * @param isSignInEligible whether a user should be logged in to send analytics.
     */
    void initialize(Application application, boolean isSignInEligible);

    /**
     * Starts (resumes) this service's session.
     */
    void startSession();

    /**
     * Sets the tags that describe the user's features.
     * @param tags list of strings which represent the feature
     */
    void setTags(List<String> tags);

    /**
     * Sets a custom dimension.
     * @param key the tag key
     * @param value the value for the key
     */
    void setCustomDimension(String key, String value);

    /**
     * The user ID
     * @param userId the user ID
     */
    void setUserId(String userId);

    /**
     * Sets the customer id.
     * @param customerId the ID for the customer
     * @param group the group by which the identified customerID is grouped.
     */
    void setCustomerId(long customerId, String group);

    /**
     * Pass through the toggle to set whether to opt in or opt out.
     *
     * @param isOptedOut whether the user opted out.
     */
    void setOptOut(Boolean isOptedOut);

    /**
     * Create a general bucket.
     * @param attributeId the event which may need to be turned into a String.
     * @param key something like "Object Type" or "Name Preference".
     * @param value something like "Videos" or "File Name."
     * @return a map to throw into the logEvent.
     */
    Map<String, String> buildAttributes(int attributeId, String key, String value);

    /**
     * Anything that logs events into analytics can use this.
     * @param attributeId the thing that will be turned into a String.
     */
    void logEventWithAttributes(int attributeId, Map<String, ?> attributes);

    /**
     * Records a timed event.
     * @param timedEventId the event.
     * @param timedEventClass the value recorded for the event.
     */
    void recordTimedEvent(String timedEventId, long timedEventClass, String componentName);

    /**
     * Sets the user segment.
     * @param key the segment.
     */
    void setUserSegment(int key);

    /**
     * Sends an error event to the backend.
     * @param error indicates the error event that occurred and is to be sent to the backend
     */
    void recordError(int eventId, String error);

    /**
     * Logs an attribute for an event.
     * @param eventId event.
     * @param key the attribute key.
     * @param value the attribute value.
     */
    void logAttributes(int eventId, String key, String value);

    /**
     * Tags an event with its attributes.
     * @param tag the tag
     * @param customAttributes the attributes
     */
    void tagEvent(String tag, Map<String, ?> customAttributes);

    /**
     * Tags the event named by a string resource with its attributes; same as
     * {@link #logEventWithAttributes(int, Map)}.
     */
    default void tagEvent(int eventId, Map<String, ?> customAttributes) {
        logEventWithAttributes(eventId, customAttributes);
    }

    /**
     * Tags the event named by a string resource, without attributes.
     */
    default void tagEvent(int eventId) {
        logEventWithAttributes(eventId, MapsKt.emptyMap());
    }

    /**
     * The name some callers use for {@link #tagEvent(int, Map)}.
     */
    default void trackEvent(int eventId, Map<String, ?> attributes) {
        tagEvent(eventId, attributes);
    }

    /**
     * The name some callers use for {@link #tagEvent(int)}.
     */
    default void trackEvent(int eventId) {
        tagEvent(eventId);
    }

    /**
     * Tags the screen named by a string resource, through {@link #setUserSegment(int)}.
     */
    default void trackScreen(int screenId) {
        setUserSegment(screenId);
    }

    /**
     * The name some callers use for {@link #trackScreen(int)}.
     */
    default void tagScreen(int screenId) {
        trackScreen(screenId);
    }

    /**
     * Logs the event with an empty attribute map, through {@link #sendEventWithoutAttributes(AnalyticsService, int)}.
     */
    default void sendEventWithoutAttributes(int eventId) {
        sendEventWithoutAttributes(this, eventId);
    }

    /**
     * Logs the event with an empty attribute map.
     * @param service the service to log with
     * @param eventId the name of the event ID
     */
    static void sendEventWithoutAttributes(AnalyticsService service, int eventId) {
        // Passes the map from i0.b() as the attribute map of the event.
        service.logEventWithAttributes(eventId, MapsKt.emptyMap());
    }
}
