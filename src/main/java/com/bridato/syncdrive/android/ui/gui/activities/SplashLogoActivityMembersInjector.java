/*
 * Static setters assign a SplashLogoActivity's dependencies, one field each, without checks and in
 * any order.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.os.Handler;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.analytics.AnalyticsTracker;
import com.minonia.android.features.appfeedback.AppFeedbackManager;

public final class SplashLogoActivityMembersInjector {
    public static void setAppFeedbackManager(SplashLogoActivity splashLogoActivity, AppFeedbackManager appFeedbackManager) {
        splashLogoActivity.appFeedbackManager = appFeedbackManager;
    }

    /**
     * The Handler is kept as passed, so the thread it posts to is fixed by the Looper the caller
     * chose.
     */
    public static void setHandler(SplashLogoActivity splashLogoActivity, Handler handler) {
        splashLogoActivity.mHandler = handler;
    }

    public static void setPreferenceManager(SplashLogoActivity splashLogoActivity, PreferenceManager preferenceManager) {
        splashLogoActivity.mPreferenceManager = preferenceManager;
    }

    /**
     * sipAnalytics holds an AnalyticsTracker.
     */
    public static void setSipAnalytics(SplashLogoActivity splashLogoActivity, AnalyticsTracker analyticsTracker) {
        splashLogoActivity.sipAnalytics = analyticsTracker;
    }
}
