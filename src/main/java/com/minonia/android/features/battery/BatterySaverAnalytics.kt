/*
 * Sets a "Battery Saver" analytics dimension from the device's power-save mode, but only while the
 * batterySaverAnalyticsEnabled feature is on.
 */
package com.minonia.android.features.battery

import android.content.Context
import android.os.PowerManager
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.minonia.android.analytics.api.AnalyticsService
import javax.inject.Provider

class BatterySaverAnalytics(
    private val contextProvider: BatterySettingsLauncher,
    private val featureManagerProvider: Provider<FeatureConfig>,
    private val analyticsService: AnalyticsService,
) {

    fun sendBatterySaverAnalytics() {
        if (featureManagerProvider.get().isFeatureEnabled("batterySaverAnalyticsEnabled")) {
            // The safe cast and the elvis below make a missing PowerManager report as false
            // instead of throwing.
            val powerManager = contextProvider.getContext().getSystemService(Context.POWER_SERVICE) as? PowerManager
            analyticsService.setCustomDimension("Battery Saver", com.google.common.base.c.t(powerManager?.isPowerSaveMode ?: false))
        }
    }
}
