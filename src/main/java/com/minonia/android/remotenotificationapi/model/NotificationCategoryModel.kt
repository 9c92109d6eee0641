package com.minonia.android.remotenotificationapi.model

/**
 * Notification category together with the channel it is shown on; always enabled.
 */
data class NotificationCategoryModel(
    val notificationCat: NotificationCategoryIdentifier, val channelId: String,
    private val enabled: Boolean = true
)
