package com.bridato.syncdrive.android.model.analytics;

import com.minonia.mobilecomponents.android.backgroundanalytics.BackgroundAnalyticsTracker;

import javax.inject.Provider;

/**
 * Records the start the startup controller reports when the backup alarm wakes the app: the
 * background processing analytics take it as the task's start time, from which their "task
 * executed" event counts the time taken (the alarm itself is tagged as submitted and removed by
 * the alarm timer manager).
 */
public final class StartupAnalyticsTracker implements AnalyticsTracker {
    private final Provider<BackgroundAnalyticsTracker> backgroundAnalyticsProvider;

    public StartupAnalyticsTracker(Provider<BackgroundAnalyticsTracker> backgroundAnalyticsProvider) {
        this.backgroundAnalyticsProvider = backgroundAnalyticsProvider;
    }

    @Override
    public void onAppStartup() {
        backgroundAnalyticsProvider.get().setTaskStartTime(System.currentTimeMillis());
    }
}
