/*
 * A broadcast receiver that handles the Dismiss action of the finish-setup notification. After
 * injection succeeds, it reads the NotificationId extra. For the dismiss id, it cancels the setup
 * notification and tags an analytics event with Option set to Dismiss.
 */
package com.minonia.android.ui.application

import android.content.Context
import android.content.Intent
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.common.injection.InjectedBroadcastReceiver
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import javax.inject.Inject

class SetupCompleteNotificationActionReceiver : InjectedBroadcastReceiver() {

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var analyticsService: AnalyticsService

    @Inject
    lateinit var notificationManager: NotificationManager

    override fun onReceive(context: Context, intent: Intent) {
        // Returns without touching the injected fields when they could not be injected.
        if (!inject(context)) {
            return
        }

        // An intent with no NotificationId extra is ignored. If the extra is present, -1 is only
        // the fallback that getIntExtra returns when the value is not an int.
        if (intent.hasExtra("NotificationId")) {
            val id: Int = intent.getIntExtra("NotificationId", -1)
            when (id) {
                // Only this id is acted on. Any other id leaves the notification and analytics
                // untouched.
                6554370 -> {
                    log.debug(LOG_TAG, "User clicked on Dismiss. Cancelling finish-setup notif");
                    // The id cancelled here is a different notification from the id of the action
                    // that was clicked.
                    notificationManager.cancel(6554368)
                    analyticsService.tagEvent(ANALYTICS_EVT_NAME, mapOf(Pair(ANALYTICS_EVT_ATTR_KEY, ANALYTICS_EVT_ATTR_VALUE_DISMISS)))
                }
            }
        }
    }

    private companion object {
        const val LOG_TAG = "SetupCompleteNotificationActionReceiver"
        const val ANALYTICS_EVT_NAME = "OOBE Finish Setup Notification"
        const val ANALYTICS_EVT_ATTR_KEY = "Option"
        const val ANALYTICS_EVT_ATTR_VALUE_DISMISS = "Dismiss"
    }
}
