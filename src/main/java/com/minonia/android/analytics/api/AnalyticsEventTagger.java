package com.minonia.android.analytics.api;

/**
 * Implemented by the classes that tag analytics events and screens. Screen tagging is optional:
 * an implementer that tags screens overrides tagScreen.
 */
public interface AnalyticsEventTagger {

    /** Tags the screen for the given action, active or no longer active. */
    default void tagScreen(String action, boolean isActive) {
    }
}
