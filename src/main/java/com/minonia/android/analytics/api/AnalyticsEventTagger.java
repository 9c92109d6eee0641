package com.minonia.android.analytics.api;

/**
 * A part of the app that tags analytics events and screens.
 */
public interface AnalyticsEventTagger {

    /**
     * Attribute keys under which the items of an unknown notification payload are logged, one key
     * per item position.
     */
    String[] PAYLOAD_ATTRIBUTE_KEYS = {
            "Payload Attribute 1", "Payload Attribute 2", "Payload Attribute 3", "Payload Attribute 4",
            "Payload Attribute 5", "Payload Attribute 6", "Payload Attribute 7", "Payload Attribute 8",
            "Payload Attribute 9", "Payload Attribute 10"
    };

    /**
     * Tags the screen that an action leads to; taggers that have no screens for actions tag nothing.
     *
     * @param action the action name
     * @param isActive whether the feature behind the action is active
     */
    default void tagScreen(String action, boolean isActive) {
    }
}
