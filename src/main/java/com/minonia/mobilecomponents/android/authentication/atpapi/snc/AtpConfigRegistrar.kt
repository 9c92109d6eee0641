/*
 * Registers the Atp configuration type with the configuration facade when constructed, then
 * resolves a grant type from the session config or, failing that, from the registered Atp value.
 */
package com.minonia.mobilecomponents.android.authentication.atpapi.snc

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.mobilecomponents.android.snc.model.config.Atp

class AtpConfigRegistrar constructor(
    log: Logger2,
    private val configurationSdk: SncConfigurationFacade,
    private val atpConfiguration: AtpSessionConfig
) {
    init {
        log.d(TAG, "init, register for Atp configuration with config sdk")
        configurationSdk.registerConfigType(Atp::class.java, ATP_CONFIG, Atp())
    }

    fun getGrantType(): String {
        // A non-empty clientSecret is returned as is; only when it is empty is the value stored
        // under "atp" read and cast to Atp.
        return atpConfiguration.clientSecret.ifEmpty {
            (configurationSdk.getConfigValue(ATP_CONFIG) as Atp).grantType
        }
    }

    companion object {
        private const val TAG = "a"
        private const val ATP_CONFIG = "atp"
    }
}
