package com.minonia.android.notification.applaunch;

import android.app.PendingIntent;

/**
 * Provides the {@link android.app.PendingIntent} used to launch the app.
 *
 */
public interface AppLaunchIntentProvider {

    /**
     * @return a {@link android.app.PendingIntent}
     */
    PendingIntent getPendingIntent();
}
