/*
 * Registers a PwaFeatureModel config type under the "genius" key with a fresh PwaFeatureModel at
 * construction, so later getPwaFeatureModel calls read that key's current value and cast it back
 * to PwaFeatureModel.
 */
package com.minonia.android.genius

import com.minonia.mobilecomponents.android.pwalauncher.model.PwaFeatureModel
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade

class GeniusFeatureConfig(private val configurationSdk: SncConfigurationFacade): PwaFeatureProvider {

    init {
        configurationSdk.registerConfigType(PwaFeatureModel::class.java,
            "genius", PwaFeatureModel())
    }

    override fun getPwaFeatureModel(): PwaFeatureModel {
            return configurationSdk.getConfigValue("genius") as PwaFeatureModel
        }

}
