/*
 * Broadcast receiver for the dismissal of an app-launch notification. It injects its dependencies,
 * then passes the intent to AppLaunchNotificationHelper with the action "Dismissed", so a matching
 * analytics event can be tagged.
 */
package com.minonia.android.notification.applaunch

import android.content.Context
import android.content.Intent
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.common.injection.InjectedBroadcastReceiver
import com.minonia.android.util.Logger2
import javax.inject.Inject

/**
 * Receiver in charge of catching app launch notification dismiss event
 */
class AppLaunchNotificationDismissReceiver : InjectedBroadcastReceiver() {

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var appLaunchNotificationHelper: AppLaunchNotificationHelper

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null context means no injection and no tagging.
        context?.let {
            // Returning here keeps the lateinit fields from being read uninitialised, which would
            // throw.
            if (!inject(it)) {
                return
            }

            log.debug(TAG, "onReceive: app launch notification dismissed")

            // The intent may be null; the helper ignores a null intent.
            appLaunchNotificationHelper.tagNotificationAction(intent, "Dismissed")
        }
    }

    companion object {
        private const val TAG = "AppLaunchNotificationDismissReceiver"
    }
}
