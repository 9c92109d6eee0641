package com.minonia.android.features.battery

import android.content.Context
import android.content.Intent
import com.bridato.syncdrive.android.model.configuration.AppConfig
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager.ConfigChangeListener
import com.bridato.syncdrive.android.model.util.alarms.NabAlarmScheduler
import com.minonia.android.notification.NotificationManager

/**
 * This class handles the battery optimization notification behavior
 */
class BatteryOptimizationNotificationController(
    private val context: Context,
    private val batteryUtil: BatteryUtil,
    private val notificationManager: NotificationManager,
    private val featureManager: BaseFeatureConfig,
    private val alarmSchedulerUtil: NabAlarmScheduler,
    private val apiConfigManager: AppConfig
) : ConfigChangeListener {
    /**
     * Shows the battery optimization notification when the feature is enabled
     * and battery optimization is still active for the app
     */
    fun showNotificationIfNeeded() {
        // Both checks must pass: the feature flag is on and the system still applies battery
        // optimization to this app, so users who already opted out never see it.
        if (featureManager.isFeatureEnabled("showBatteryOptimizationNotification")
            && !batteryUtil.isBatteryOptimizationDisabled()
        ) {
            // The same id is cancelled in dismissNotification, so the two must stay equal or the
            // notification can no longer be dismissed.
            notificationManager.postNotification(6567430)
        }
    }

    /**
     * This function registers the config listener to invoke when the config changed
     */
    fun registerConfigListener() {
        apiConfigManager.addConfigChangeListener(this)
    }

    /**
     * Schedules a reminder for the battery optimization notification
     */
    fun scheduleReminder() {
        if (featureManager.isFeatureEnabled("showBatteryOptimizationNotification")
            && !batteryUtil.isBatteryOptimizationDisabled()
        ) {
            // The delay comes from the app config, so rescheduling on config change picks up a new
            // value.
            val reminderAfterDuration = apiConfigManager.batteryOptimizationNotificationDuration.toLong()
            val intent = Intent(context, BatteryOptimizationReminderReceiver::class.java)
            // The request code, the preference key and the receiver intent identify this reminder,
            // and the same gate as the notification stops a reminder being set once optimization
            // is off.
            alarmSchedulerUtil.scheduleReminder(
                2357,
                reminderAfterDuration,
                "BATTERY_OPTIMIZATION_REMAINING_TIME_FOR_NOTIFICATION_PREF",
                intent
            )
        }
    }

    /**
     * dismiss battery optimization notification
     */
    fun dismissNotification() {
        notificationManager.cancel(6567430)
    }

    /**
     * Each config change reschedules the reminder, so it only fires once registerConfigListener
     * has been called.
     */
    override fun onConfigChanged() {
        scheduleReminder()
    }
}
