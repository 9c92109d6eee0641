/*
 * Supplies the settings-more screen's base view model with data from a capability registry: every
 * registered SettingsGroupCapability becomes an item, and each one expands into its group's
 * capabilities.
 */
package com.minonia.android.features.uxrefreshia.screens.settingsmorecog

import com.minonia.mobilecomponents.android.common.service.CapabilityRegistry
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsGroupCapability
import com.minonia.mobilecomponents.android.common.ux.capabilities.settingsmorecog.SettingsMoreBaseViewModel

class SettingsMoreViewModel(
    private val capabilityManager: CapabilityRegistry,
) : SettingsMoreBaseViewModel() {

    /**
     * Read through a getter, so each access queries the registry again.
     */
    override val items
        get() = capabilityManager.getCapabilitiesOfType(SettingsGroupCapability::class.java)

    override fun createItems(capability: SettingsGroupCapability) =
        capability.findGroupCapabilities(capabilityManager)

}
