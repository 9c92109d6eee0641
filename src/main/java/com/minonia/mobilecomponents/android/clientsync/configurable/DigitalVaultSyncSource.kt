package com.minonia.mobilecomponents.android.clientsync.configurable

import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.mobilecomponents.android.snc.model.config.DigitalVault
import com.minonia.mobilecomponents.android.snc.model.config.DvSync

/**
 * Class that takes care of providing the `DvSync` from local source.
 */
class DigitalVaultSyncSource(private val configurationSdk: SncConfigurationFacade) {

    /**
     * The config type is registered once per instance, before any read, so getDvSync can look up
     * "digitalVault" and has a DigitalVault default to fall back on.
     */
    init {
        configurationSdk.registerConfigType(
            DigitalVault::class.java,
            "digitalVault",
            DigitalVault()
        )
    }

    /**
     * Provide the `DvSync`
     */
    fun getDvSync(): DvSync =
        (configurationSdk.getConfigValue("digitalVault") as DigitalVault).sync
}
