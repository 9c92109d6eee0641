package com.minonia.android.analytics.api;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens and closes the analytics session as the app's screens come and go.
 */
public interface AnalyticsSessionManager extends LegacyActivityHook {

    /**
     * Opens (or resumes) the session for a screen coming to the foreground.
     *
     * @param activity the screen
     * @param intent the intent the screen was started with; it may carry an opened push message
     */
    void startSession(Activity activity, Intent intent);

    /**
     * Closes the session part of a screen going to the background.
     */
    void endSession(Activity activity);

    /**
     * Holds back the sending of collected data.
     */
    void pauseSession();

    /**
     * Sends collected data again.
     */
    void resumeSession();

    /**
     * Same as {@link #startSession(Activity, Intent)}.
     */
    default void onResume(Activity activity, Intent intent) {
        startSession(activity, intent);
    }

    /**
     * Same as {@link #endSession(Activity)}.
     */
    default void onPause(Activity activity) {
        endSession(activity);
    }

    /**
     * Same as {@link #startSession(Activity, Intent)}.
     */
    default void sessionStart(Activity activity, Intent intent) {
        startSession(activity, intent);
    }

    /**
     * Same as {@link #endSession(Activity)}.
     */
    default void sessionStop(Activity activity) {
        endSession(activity);
    }
}
