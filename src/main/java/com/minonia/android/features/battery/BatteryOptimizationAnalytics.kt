/*
 * Sends battery analytics. One method reports the current optimization setting as a custom
 * dimension, and logs a change event when that setting differs from the stored last-known value.
 * The other methods log fixed-attribute events for each button choice on the reminder notification
 * and on the preview screen. Only the status report is gated by a feature flag, and that flag is
 * read through the provider on every call.
 */
package com.minonia.android.features.battery

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferenceStore
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.util.Logger2

class BatteryOptimizationAnalytics(
    private val log: Logger2,
    private val analyticsService: AnalyticsService,
    private val preferencesEndPoint: PreferenceStore,
    private val batteryUtil: BatterySettingsLauncher,
    private val featureManagerProvider: dagger.internal.Provider<FeatureConfig>
) {

    fun sendBatteryOptimizationStatus() {
        // get() is called on every invocation, so a changed flag value applies without recreating
        // this object.
        if (featureManagerProvider.get().isFeatureEnabled("batteryOptimizationAnalyticsEnabled")) {
            val batteryOptimizationState = if (batteryUtil.isBatteryOptimizationDisabled()) "Unrestricted" else "Restricted"
            // The dimension is set on every enabled call, even when nothing changed. Only the
            // event and the stored value depend on a change.
            analyticsService.setCustomDimension("Battery Optimization", batteryOptimizationState)
            val lastKnownState = preferencesEndPoint.getStringOrDefault("prefBatteryOptimizationSettingLastKnownState", "")
            // If nothing is stored yet, the default cannot match either label, so the first
            // enabled call always logs and stores. Example: stored "Restricted", now
            // "Unrestricted": the event is sent with Setting value "Unrestricted" and the
            // preference is overwritten. A repeat call with "Unrestricted" only sets the dimension
            // again.
            if (batteryOptimizationState != lastKnownState) {
                log.debug("b", "Battery optimization setting changed from last known ($lastKnownState->$batteryOptimizationState)")
                analyticsService.logEventWithAttributes(R.string.event_battery_optimization_setting_updated,
                    mapOf("Setting value" to batteryOptimizationState))
                preferencesEndPoint.putString("prefBatteryOptimizationSettingLastKnownState", batteryOptimizationState)
            }
        }
    }

    //Keyword: Not Now
    fun sendNotNowNotificationEvent() {
        // BatteryOptimizationReminderReceiver calls this when the notification's not-now action
        // arrives.
        analyticsService.logEventWithAttributes(R.string.event_disable_battery_optimization_notification_user_action,
            mapOf("Option" to "Not Now"))
    }

    //Keyword: Take Action
    fun sendTakeActionNotificationEvent() {
        // The reminder activity calls this when its launch intent is marked as coming from the
        // notification.
        analyticsService.logEventWithAttributes(R.string.event_disable_battery_optimization_notification_user_action,
            mapOf("Option" to "Take Action"))
    }

    //Keyword: "Change Setting"
    fun sendChangeSettingEvent() {
        // This event and sendNotNowPreviewEvent share one event name and differ only in the Option
        // value.
        analyticsService.logEventWithAttributes(R.string.event_disable_battery_optimization_preview_screen_selection,
            mapOf("Option" to "Change Setting"))
    }

    //Keyword: "Not Now"
    fun sendNotNowPreviewEvent() {
        analyticsService.logEventWithAttributes(R.string.event_disable_battery_optimization_preview_screen_selection,
            mapOf("Option" to "Not Now"))
    }
}
