/*
 * Converts a notification action into an analytics event. It reads the notification title extra
 * and maps the notify action id to an event name for three types. It then tags that event with the
 * title and action as dimensions.
 */
package com.minonia.android.notification.applaunch

import android.content.Context
import android.content.Intent
import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2

/**
 * Helper class in charge of handling app launch notification actions
 */
class AppLaunchNotificationHelper(
    private val context: Context,
    private val log: Logger2,
    private val analyticsService: AnalyticsService,
    private val notificationManager: NotificationManager
) {

    fun tagNotificationAction(intent: Intent?, action: String?) {
        // Nothing happens when the intent is null or lacks the "extra_notification_title" extra.
        intent?.getStringExtra("extra_notification_title")?.let { title ->
            val notificationType: Int = NotificationManager.getNotifyActionId(intent)
            log.debug(TAG, "tagAppNotification: $notificationType, $action")

            // Unmapped types give a null name, and the check further down then skips tagging.
            val eventName: String? = when (notificationType) {
                6567686 -> {
                    context.getString(R.string.event_notification_backup_interrupted_pending_upload)
                }
                6567687 -> {
                    context.getString(R.string.event_notification_30_days_no_app_launch)
                }
                6567685 -> {
                    context.getString(R.string.event_notification_skipped_data_class_selection)
                }
                else -> {
                    null
                }
            }

            // Worked example: type 6567687 with action "Dismissed" tags the
            // event_notification_30_days_no_app_launch name with Message=title and Action
            // Taken=Dismissed. A null action is stored as a null value.
            val dimensions = hashMapOf(
                    "Message" to title,
                    "Action Taken" to action
            )

            eventName?.let {
                analyticsService.tagEvent(eventName, dimensions)
            }
        }
    }

    companion object {
        private const val TAG = "c"
    }
}
