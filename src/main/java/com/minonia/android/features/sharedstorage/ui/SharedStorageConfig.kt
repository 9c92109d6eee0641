/*
 * Registers SharedStorageSncModel on construction under the "sharedStorage" key, with a fresh
 * default instance. The getter reads that key and casts the result.
 */
package com.minonia.android.features.sharedstorage.ui

import com.minonia.android.features.sharedstorage.snc.SharedStorageSncModel
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade

class SharedStorageConfig(
    private val configurationSdk: SncConfigurationFacade
) {

    init {
        configurationSdk.registerConfigType(
            SharedStorageSncModel::class.java,
            "sharedStorage",
            SharedStorageSncModel()
        )
    }

    fun getSharedStorageSnc(): SharedStorageSncModel =
        configurationSdk.getConfigValue("sharedStorage") as SharedStorageSncModel
}
