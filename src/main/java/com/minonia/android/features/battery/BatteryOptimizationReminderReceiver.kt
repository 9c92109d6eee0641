/*
 * Handles two kinds of broadcast for the battery-optimization reminder. An intent with a
 * NotificationId extra is treated as the notification's not-now action. Any other intent resets
 * the stored remaining-time value and asks the controller whether to show the notification. If
 * injection fails, the broadcast is ignored.
 */
package com.minonia.android.features.battery

import android.content.Context
import android.content.Intent
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesEndPoint
import com.minonia.android.common.injection.InjectedBroadcastReceiver
import com.minonia.android.notification.NotificationManager
import com.minonia.android.util.Logger2
import javax.inject.Inject

class BatteryOptimizationReminderReceiver : InjectedBroadcastReceiver() {

    @Inject
    lateinit var notificationManager: NotificationManager

    @Inject
    lateinit var batteryOptimizationReminderHelper: BatteryOptimizationNotificationController

    @Inject
    lateinit var preferencesEndPoint: PreferencesEndPoint

    @Inject
    lateinit var log: Logger2

    @Inject
    lateinit var batteryOptimizationAnalytics: BatteryOptimizationAnalytics

    override fun onReceive(context: Context, intent: Intent) {
        // Returning here keeps the lateinit fields from being read when injection did not succeed.
        if (!inject(context)) return
        // Intents carrying a notification id come from the notification's action button
        if (intent.hasExtra("NotificationId")) {
            log.debug("BatteryOptimizationReminderReceiver", "not now action is clicked")
            // Only this exact id leads to the cancel, the new reminder and the analytics event.
            // Any other id is logged and nothing else happens.
            if (intent.getIntExtra("NotificationId", -1) == 6567429) {
                notificationManager.cancel(6567430)
                batteryOptimizationReminderHelper.scheduleReminder()
                batteryOptimizationAnalytics.sendNotNowNotificationEvent()
            }
        } else {
            // In this putLong the value comes first and the key second; it is written before
            // showNotificationIfNeeded runs.
            preferencesEndPoint.putLong(-1L, "BATTERY_OPTIMIZATION_REMAINING_TIME_FOR_NOTIFICATION_PREF")
            batteryOptimizationReminderHelper.showNotificationIfNeeded()
        }
    }
}
