/*
 * Registers AttAuth with the configuration facade under the attAuth key when built, then reads it
 * back on request.
 */
package com.minonia.android.snc

import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade

class AttAuthConfigHolder(
    private val configurationSdk: SncConfigurationFacade,
) {

    init {
        configurationSdk.registerConfigType(AttAuth::class.java, CONFIG_FILE_KEY, AttAuth())
    }

    /**
     * A null from the facade becomes a fresh default AttAuth, while a non-null value of another
     * type makes the cast throw.
     */
    fun getAttAuth() = configurationSdk.getConfigValue(CONFIG_FILE_KEY) as AttAuth? ?: AttAuth()

    companion object {
        private const val CONFIG_FILE_KEY = "attAuth"
    }
}
