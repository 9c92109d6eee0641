/*
 * Supplies Memories PWA settings: init registers PwaFeatureModel under "memories" with a default
 * instance. getPwaFeatureModel reads that key back, returning null for any non-PwaFeatureModel
 * value.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa

import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade

internal class PwaFeatureProviderImpl(
    private val configurationSdk: SncConfigurationFacade,
    ) : PwaFeatureProvider {

    init {
        configurationSdk.registerConfigType(PwaFeatureModel::class.java, "memories", PwaFeatureModel())
    }

    override fun getPwaFeatureModel(): PwaFeatureModel? {
        val obj = configurationSdk.getConfigValue("memories")
        return obj as? PwaFeatureModel
    }

}
