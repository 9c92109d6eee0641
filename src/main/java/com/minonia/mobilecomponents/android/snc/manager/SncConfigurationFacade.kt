/*
 * A thin entry point. Config requests, observer registration, value lookups and type registration
 * go to ConfigurationManager, while stored-config checks go to SncConfigStore. Only register is
 * public; the rest is internal to the module.
 */
package com.minonia.mobilecomponents.android.snc.manager

import com.minonia.mobilecomponents.android.snc.interfaces.ConfigurationUpdateListener
import com.minonia.mobilecomponents.android.snc.interfaces.SncConfigSource
import com.minonia.mobilecomponents.android.snc.model.ConfigIdentifier
import com.minonia.mobilecomponents.android.snc.store.SncConfigStore

class SncConfigurationFacade constructor(
    private val configurationManager: ConfigurationManager,
    private val sncConfigStore: SncConfigStore
) {

    /**
     * Uses the same baseUrl and fileKey check that request uses to decide whether legacy migration
     * runs.
     */
    internal fun isConfigStored(configIdentifier: ConfigIdentifier): Boolean =
        sncConfigStore.hasConfig(configIdentifier.baseUrl, configIdentifier.fileKey)

    /**
     * Only the stored version is reset; no config data is deleted here.
     */
    internal fun removeConfig(configIdentifier: ConfigIdentifier) {
        sncConfigStore.resetConfigVersion(configIdentifier.baseUrl, configIdentifier.fileKey)
    }

    internal fun getConfigValue(key: String): Any? = configurationManager.getConfigValue(key)

    fun register(configurationObserver: ConfigurationUpdateListener) {
        configurationManager.register(configurationObserver)
    }

    internal fun <T> registerConfigType(type: Class<T>, key: String, defaultValue: Any) {
        configurationManager.registerConfigType(type, key, defaultValue)
    }

    internal fun request(sncConfigurable: SncConfigSource) {
        configurationManager.request(sncConfigurable)
    }
}
