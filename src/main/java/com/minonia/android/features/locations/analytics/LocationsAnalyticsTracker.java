/*
 * Declares three analytics hooks: an event with action and label, a screen view, and a dismiss.
 */
package com.minonia.android.features.locations.analytics;

public interface LocationsAnalyticsTracker {
    void trackEvent(String action, String label);
    void trackScreen();
    void trackDismiss();
}
