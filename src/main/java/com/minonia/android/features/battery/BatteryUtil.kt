/*
 * Reports whether the system exempts this app from battery optimization, treating a missing power
 * service as not exempt, and exposes its context.
 */
package com.minonia.android.features.battery

import android.content.Context
import android.os.PowerManager

open class BatteryUtil(private val context: Context) {

    fun isBatteryOptimizationDisabled(): Boolean {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return powerManager?.isIgnoringBatteryOptimizations(context.packageName) ?: false
    }

    fun getContext() = context
}
