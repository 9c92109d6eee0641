/*
 * Serves a MusicAssetScanner by fetching the provider's untyped object and casting it, so get
 * throws if the provider yields another type.
 */
package com.minonia.mobilecomponents.android.assetscanner

import com.minonia.mobilecomponents.android.assetscanner.manager.MusicAssetScanner
import dagger.internal.Factory
import dagger.internal.Provider

class MusicAssetScannerFactory(
    module: AssetScannerModule,
    private val provider: Provider<*>
) : Factory<MusicAssetScanner> {
    override fun get(): MusicAssetScanner {
        return provider.get() as MusicAssetScanner
    }
}
