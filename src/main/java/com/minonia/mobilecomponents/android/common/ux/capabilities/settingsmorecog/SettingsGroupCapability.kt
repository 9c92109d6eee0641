/*
 * Represents one settings group as a service and gathers the registered settings capabilities that
 * belong to it.
 */
package com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog

import com.minonia.mobilecomponents.android.common.service.CapabilityIdentifier
import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.service.MobileService

class SettingsGroupCapability(private val settingsGroupIdentifier: SettingsGroupIdentifier) : MobileService {
    /**
     * The group identifier's raw string becomes the capability identifier.
     */
    final override fun getIdentifier() = CapabilityIdentifier(settingsGroupIdentifier.rawValue)
    final override fun getSubServices() = emptyList<MobileService>()
    final override fun isEnabled() = true
    final override fun setEnabled(value: Boolean) {}

    /**
     * Keeps capabilities whose settingsIndex equals this group's identifier and returns them in a
     * new ArrayList, which is empty when none match.
     */
    fun findGroupCapabilities(capabilityManager: CapabilityRegistry) =
        capabilityManager
                .getCapabilities(SettingsCapabilityContract::class.java)
                .filterTo(arrayListOf()) { it.settingsIndex == settingsGroupIdentifier }
}
