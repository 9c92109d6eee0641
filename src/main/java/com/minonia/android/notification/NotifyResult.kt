package com.minonia.android.notification

/** notifyStatus - status of notify, appNotifyId - App notification ID */
data class NotifyResult(val notifyStatus: NotificationManager.NotifyStatus, val appNotifyId: Int?)
