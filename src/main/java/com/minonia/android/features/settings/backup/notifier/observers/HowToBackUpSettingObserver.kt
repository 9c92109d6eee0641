/*
 * Reports a changed backup setting to analytics as the "How To Back Up" custom dimension, only
 * when both feature flags are on. WIFI is sent as "Wi-Fi" and WIFI_AND_MOBILE as "Wi-Fi and
 * Mobile".
 */
package com.minonia.android.features.settings.backup.notifier.observers

import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.features.settings.backup.model.HowToBackUpSetting
import com.minonia.android.features.settings.backup.notifier.BackupNotifier

class HowToBackUpSettingObserver(
    private val analyticsService: AnalyticsService,
    private val featureFlag: FeatureFlagsBase
) : BackupNotifier {
    override fun onSettingChanged(setting: HowToBackUpSetting) {
        // With either flag off, the change is dropped and nothing is stored to send later.
        if (featureFlag.getFlag("localyticsEnabled") &&
            featureFlag.getFlag("sendHowToBackUpProfile")) {
            when(setting) {
                HowToBackUpSetting.WIFI -> analyticsService.setCustomDimension("How To Back Up", "Wi-Fi")
                HowToBackUpSetting.WIFI_AND_MOBILE -> analyticsService.setCustomDimension("How To Back Up", "Wi-Fi and Mobile")
            }
        }
    }

}
