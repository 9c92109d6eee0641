/*
 * Handles deep links whose path contains "battery_optimization" by launching the battery
 * optimization reminder activity through the base policy, then returns true; other paths return
 * false.
 */
package com.minonia.android.features.battery.deeplink

import android.content.Context
import android.net.Uri
import com.minonia.android.features.battery.BatteryOptimizationReminderActivity
import com.minonia.android.features.deeplinks.DeepLinkResolver
import com.minonia.android.features.deeplinks.polices.BaseDeepLinkPolicy
import com.minonia.mockable.android.content.IntentFactory

class BatteryOptimizationDeepLinkPolicy(
    intentFactory: IntentFactory,
    context: Context,
    uriHelper: DeepLinkResolver
) : BaseDeepLinkPolicy(intentFactory, context, uriHelper) {
    override fun intercept(url: Uri, options: Map<String, *>): Boolean {
        // The check is a substring match on the extracted path, not an equality test.
        return if (extractPath(url).contains("battery_optimization")) {
            launchActivity(BatteryOptimizationReminderActivity::class.java)
            true
        } else {
            false
        }
    }
}
