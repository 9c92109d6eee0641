package com.bridato.syncdrive.android.model.analytics;

/**
 * Analytics the startup controller reports the app's start to.
 */
public interface AnalyticsTracker {

    void onAppStartup();
}
