/*
 * Hands the configuration manager's battery level to the transport layer, answering both the
 * progress query and the battery threshold query with that same value.
 */
package com.minonia.android.utils

import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.minonia.android.networkmanager.transport.interfaces.BatteryThresholdProvider
import com.minonia.android.networkmanager.transport.interfaces.ProgressProvider

class TransportConfigProvider (private val apiConfigManager: SncConfigManager): ProgressProvider, BatteryThresholdProvider {
    override fun getProgress(): Float = apiConfigManager.batteryLevel

    override fun getBatteryThreshold(): Float = getProgress()
}
