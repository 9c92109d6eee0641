/*
 * Caches the sip entry of the SNC configuration as a nullable URL and a batch interval, refreshed
 * only when loadConfiguration is called.
 */
package com.minonia.android.analytics.service.sip

import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade
import com.minonia.mobilecomponents.android.snc.model.config.Sip

class SipConfigurationModel(configurationSdk: SncConfigurationFacade) {
    private var url: String? = null
    private var batchIntervalSeconds: Int = 0

    private val configurationSdk: SncConfigurationFacade

    init {
        this.configurationSdk = configurationSdk
    }

    fun loadConfiguration() {
        // A missing entry falls back to a default Sip, while a value of another type would make
        // the cast throw ClassCastException.
        val sip = configurationSdk.getConfigValue("sip") as Sip? ?: Sip()
        url = sip.url
        batchIntervalSeconds = sip.batchIntervalSeconds
    }

    fun getUrl(): String? {
        return url
    }

    fun getBatchIntervalSeconds(): Int {
        return batchIntervalSeconds
    }

    fun saveDefaultConfiguration() {
        val sip = Sip()
        configurationSdk.registerConfigType(Sip::class.java, "sip", sip)
    }
}
