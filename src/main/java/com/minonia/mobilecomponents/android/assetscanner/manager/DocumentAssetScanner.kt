package com.minonia.mobilecomponents.android.assetscanner.manager

import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem
import com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener
import com.minonia.mobilecomponents.android.assetscanner.observerstore.ObserverStore
import com.minonia.mobilecomponents.android.assetscanner.util.LocalItemsLoader

/**
 * An AssetScanner implementation representing the document media type.
 * It uses a LocalItemsLoader to query the document items
 */
public class DocumentAssetScanner : AbstractAssetScanner {

    // Loads the local document items
    private val localDescriptionItemsUtils: LocalItemsLoader

    // The asset scanner configurable
    private val assetScannerConfigurable: MediaLoadListener

    /**
    * @param documentObserverStore the store notified of the scan events
    */
    public constructor(
        documentObserverStore: ObserverStore,
        localDescriptionItemsUtils: LocalItemsLoader,
        assetScannerConfigurable: MediaLoadListener,
    ) : super(documentObserverStore) {
        this.localDescriptionItemsUtils = localDescriptionItemsUtils
        this.assetScannerConfigurable = assetScannerConfigurable
    }

    protected override fun queryItems(): List<AssetFolderItem> {
        // Documents come from a single loader call, with the shared filters and this scanner
        // passed along.
        return localDescriptionItemsUtils.getLocalDocs(transfers2, this)
    }
}
