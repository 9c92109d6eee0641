/*
 * Bundles the notification id, notification and ServiceType that startForeground needs.
 */
package com.minonia.android.common.service

import android.app.Notification

data class ForegroundInfo(
    val notificationId: Int,
    val notification: Notification,
    val serviceType: ServiceType
)
