/*
 * Supplies the allowed scan-path list from remote configuration under the key "scanPaths". The
 * constructor registers AllowedPathList, with a default-constructed instance, under that key.
 * getAllowedList reads the value back by the same class and key, so the two keys must stay
 * identical.
 */
package com.bridato.syncdrive.android.ui.scanpaths

import com.minonia.android.features.refinepaths.scanpaths.AllowedPathList
import com.minonia.android.features.refinepaths.scanpaths.ScanPathsProvider
import com.minonia.android.snc.provider.SncConfigProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.snc.manager.SncConfigurationFacade

internal class ScanPathConfigImpl(private val sncConfigProvider: SncConfigProvider,
                         configurationSdk: SncConfigurationFacade, private val log: Logger2) : ScanPathsProvider {

    init {
        configurationSdk.registerConfigType(AllowedPathList::class.java,
                "scanPaths", AllowedPathList())
    }

    override fun getAllowedList(): AllowedPathList? {
            return sncConfigProvider.getConfig(AllowedPathList::class.java,
                    "scanPaths") as AllowedPathList?
        }

}
