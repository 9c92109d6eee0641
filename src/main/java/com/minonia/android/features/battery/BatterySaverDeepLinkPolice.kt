/*
 * Handles deep links whose path contains "battery_saver" by opening the battery saver settings
 * screen, falling back to the general settings screen when that launch fails, and returns true;
 * any other path returns false.
 */
package com.minonia.android.features.battery

import android.content.Context
import android.net.Uri
import android.provider.Settings
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.mockable.android.content.IntentFactory

class BatterySaverDeepLinkPolice(
    private val batteryUtil: BatterySettingsLauncher,
    intentFactory: IntentFactory,
    uriHelper: DeepLinkResolver,
    context: Context
) : BaseDeepLinkPolicy(intentFactory, context, uriHelper) {
    override fun intercept(url: Uri, options: Map<String, *>): Boolean =
        if (extractPath(url).contains("battery_saver")) {
            // The fallback's own result is not checked, so the link counts as handled even if both
            // launches fail.
            if (!batteryUtil.launchSettingsAction(Settings.ACTION_BATTERY_SAVER_SETTINGS)) {
                batteryUtil.launchSettingsAction(Settings.ACTION_SETTINGS)
            }
            true
        } else {
            false
        }
}
