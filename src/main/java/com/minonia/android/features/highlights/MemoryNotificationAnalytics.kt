/*
 * Logs memory notification events through AnalyticsService, tagging each one with a memory type
 * attribute. A tracked tap stores its type, and the web-view event reuses it later, so a tap must
 * be tracked first.
 */
package com.minonia.android.features.highlights

import com.att.personalcloud.R
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.notification.NotificationManager

class MemoryNotificationAnalytics(private val analyticsService: AnalyticsService) {

    /**
     * Written only by trackNotificationTap with a non-null value; the parameter of
     * trackNotificationStatus shadows this field.
     */
    private var memoryType: String? = null

    fun trackNotificationStatus(status: NotificationManager.NotifyStatus, memoryType: String?) {
        // A null memoryType is still sent as the attribute value.
        val attributes = hashMapOf("memory type" to memoryType)
        when (status) {
            NotificationManager.NotifyStatus.CHANNEL_BLOCKED ->
                analyticsService.logEventWithAttributes(
                    R.string.event_notification_channel_blocked,
                    attributes
                )
            NotificationManager.NotifyStatus.BUILD_ERROR ->
                analyticsService.logEventWithAttributes(
                    R.string.event_notification_build_error,
                    attributes
                )
            else -> {}
        }
        // Logged for every status, SUCCESS included, so CHANNEL_BLOCKED produces two events in
        // total.
        analyticsService.logEventWithAttributes(
            R.string.event_memory_notification, hashMapOf("memory type" to memoryType)
        )
    }

    fun trackNotificationTap(memoryType: String?) {
        // A null type logs nothing and keeps any type stored by an earlier tap.
        if (memoryType != null) {
            this.memoryType = memoryType
            analyticsService.logEventWithAttributes(
                R.string.event_memory_notification_tap, hashMapOf("memory type" to memoryType)
            )
        }
    }

    fun trackWebViewTriggered() {
        // Logs nothing until a non-null tap has been tracked.
        memoryType?.let {
            analyticsService.logEventWithAttributes(
                R.string.event_memory_notification_web_view_triggered,
                hashMapOf("memory type" to it)
            )
        }
    }
}
