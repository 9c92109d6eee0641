/*
 * Serves a PhotoVideoAssetScanner by fetching the provider's untyped object and casting it, so get
 * throws if the provider yields any other type.
 */
package com.minonia.mobilecomponents.android.assetscanner

import com.minonia.mobilecomponents.android.assetscanner.manager.PhotoVideoAssetScanner
import dagger.internal.Factory
import dagger.internal.Provider

class PhotoVideoAssetScannerFactory(
    module: AssetScannerModule,
    private val provider: Provider<*>
) : Factory<PhotoVideoAssetScanner> {
    override fun get(): PhotoVideoAssetScanner {
        return provider.get() as PhotoVideoAssetScanner
    }
}
