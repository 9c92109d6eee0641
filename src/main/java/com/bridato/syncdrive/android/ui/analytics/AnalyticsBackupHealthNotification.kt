/*
 * Records an analytics event when the backup health notification is opened. The event carries the
 * configured reminder interval in days and whether any data classes were chosen.
 */
package com.bridato.syncdrive.android.ui.analytics

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.minonia.android.analytics.AnalyticsTracker
import com.minonia.android.util.Logger2
import java.util.HashMap

class AnalyticsBackupHealthNotification(
    private val log: Logger2,
    private val cloudAppApiConfigManager: AppConfig,
    private val sipAnalytics: AnalyticsTracker
) {

    fun sendBackupHealthNotificationEvent(dataClassesSelected: Boolean) {
        log.logInfo(TAG, "sendAnalyticsBackupHealthNotificationEvent")

        val map = HashMap<String, String>()
        // A configured value of 7 gives "7 days", with the digits formatted in the default locale.
        map["notification interval"] = String.format(
            "%d days",
            cloudAppApiConfigManager.unsuccessfulBackupNotificationDays2)
        // The attribute map holds only strings, so the flag is sent as "yes" or "no".
        map["dataclasses selected"] = if (dataClassesSelected) "yes" else "no"

        sipAnalytics.trackCodedEvent(R.string.event_backup_health_notification_opened,
            "enableBackgroundSipAnalyticsFeed",
            map)
    }

    companion object {
        private val TAG = AnalyticsBackupHealthNotification::class.simpleName
    }
}
