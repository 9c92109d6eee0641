/*
 * Supplies the foreground service descriptor for data sync by asking the notification manager to
 * create one of type DATA_SYNC under a fixed numeric identifier.
 */
package com.minonia.android.clientsync.implementation

import com.minonia.android.common.service.ForegroundInfo
import com.minonia.android.common.service.ServiceType
import com.minonia.android.notification.NotificationManager
import com.minonia.mobilecomponents.android.clientsync.helper.ServiceProvider

class DataSyncServiceProvider(private val notificationManager: NotificationManager) : ServiceProvider {
    override fun getService(): ForegroundInfo {
        return notificationManager.createService(6568192,ServiceType.DATA_SYNC)
    }
}
