/*
 * Builds and starts system settings intents for battery screens using the context inherited from
 * BatteryUtil; launchSettingsAction returns false on failure, so a caller can try another action.
 */
package com.minonia.android.features.battery

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory

class BatterySettingsLauncher(
    private val log: Logger2,
    private val intentFactory: IntentFactory,
    context: Context
) : BatteryUtil(context) {

    @SuppressLint("BatteryLife")
    fun createIgnoreBatteryOptimizationIntent(): Intent =
        intentFactory.createIntent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, true).apply {
            data = Uri.parse("package:${getContext().packageName}")
        }

    fun launchSettingsAction(action: String): Boolean = try {
        intentFactory.createIntent(action, true).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
            .also { getContext().startActivity(it) }
        true
    } catch (ex: RuntimeException) {
        log.e("f", "isScreenLaunchedByAction: $action", ex)
        false
    }
}
