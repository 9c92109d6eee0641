package com.bridato.syncdrive.android.ui.analytics;

/**
 * Hands out the current authorization token each time a request is built, so a refreshed token
 * is picked up by the next request.
 */
public interface AnalyticsTracker {

    /** The authorization token to send now. */
    String get();
}
