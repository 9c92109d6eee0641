/*
 * Broadcast receiver that an alarm fires to show the app-launch notification. While the
 * "showZeroUsageNotifications" feature is enabled, each receive shows notification 6567687 and
 * schedules the next alarm 30 days ahead. This makes the notification recur every 30 days. When
 * the feature is disabled, no alarm is scheduled, so the chain stops.
 */
package com.minonia.android.notification.applaunch

import android.content.Context
import android.content.Intent
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler
import com.minonia.android.common.injection.InjectedBroadcastReceiver
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Provider

/**
 * Receiver in charge of catching app launch notification event
 */
class AppLaunchNotificationReceiver : InjectedBroadcastReceiver() {
    @Inject lateinit var log: Logger2

    @Inject lateinit var notificationManager: NotificationManager

    @Inject lateinit var alarmSchedulerUtil: NabAlarmScheduler

    @Inject lateinit var featureManagerProvider: Provider<BaseFeatureConfig>

    override fun onReceive(context: Context, intent: Intent) {
        // Returning early when injection fails avoids reading uninitialised lateinit fields.
        if (!inject(context)) {
            return
        }
        // The provider is read on every receive, so a change to the flag takes effect at the next
        // alarm.
        val featureConfig: BaseFeatureConfig = featureManagerProvider.get()
        if (featureConfig.isFeatureEnabled("showZeroUsageNotifications")) {
            log.debug("AppLaunchNotificationReceiver", "onReceive: notify app launch")

            notificationManager.showNotification(6567687)

            // schedule the next app launch notification in 30 days
            val currentTime: Long = System.currentTimeMillis()
            // The result is an absolute epoch time: 30 days is 2,592,000,000 ms, added to the
            // current time.
            val afterDuration: Long = TimeUnit.DAYS.toMillis(30L) + currentTime
            alarmSchedulerUtil.scheduleAppLaunchNotification(afterDuration)
        }
    }
}
