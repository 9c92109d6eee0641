package com.minonia.mobilecomponents.android.assetscanner.manager

import android.content.Context
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem
import com.minonia.mobilecomponents.android.assetscanner.interfaces.MediaLoadListener
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader.MediaType
import com.minonia.mobilecomponents.android.assetscanner.model.ListQueryDto
import com.minonia.mobilecomponents.android.assetscanner.observer.MediaTableObserver
import com.minonia.mobilecomponents.android.assetscanner.observerstore.ObserverStore
import com.minonia.mobilecomponents.android.assetscanner.util.LocalItemsLoader

/**
 * An AssetScanner implementation representing the music media type.
 * It uses a LocalItemsLoader to query the music items
 */
public class MusicAssetScanner : AbstractAssetScanner, MediaTableObserver.MediaChangeListener {

    // Loads the local items for a query
    private val localDescriptionItemsUtils: LocalItemsLoader

    // The asset scanner configurable
    private val assetScannerConfigurable: MediaLoadListener

    constructor(
        assetObserverStore: ObserverStore,
        context: Context,
        musicHandlerThread: MusicHandlerThread,
        localDescriptionItemsUtils: LocalItemsLoader,
        assetScannerConfigurable: MediaLoadListener,
    ) : super(assetObserverStore) {
        this.localDescriptionItemsUtils = localDescriptionItemsUtils
        this.assetScannerConfigurable = assetScannerConfigurable

        // Starting the thread here means its looper, and the audio observers it registers, exist
        // as soon as the scanner is built.
        musicHandlerThread.start()
    }

    protected override fun queryItems(): List<AssetFolderItem> {
        val dto = ListQueryDto()
        dto.setTypeOfItem("SONG")
        // The scanner passes itself and the shared filter list, so the loader can check and report
        // against this scanner's state.
        return this.localDescriptionItemsUtils.prepareLocalItems(dto, transfers2, this)
    }

    /**
     * Called by contents of media type on insertion
     *
     * @param mediaType - the type of the media inserted
     */
    public override fun onMediaInserted(
        mediaType: MediaType,
        assetFolderItem: AssetFolderItem,
    ) {
        // The listener can be called for any media type, so only audio changes are handled here.
        if (mediaType === MediaType.AUDIO) {
            if (matchesTransfers(assetFolderItem)) {
                // Inserted audio items get data class type 16 and status PENDING before they are
                // added and observers are notified.
                assetFolderItem.setDataClassType(16L)
                assetFolderItem.addAttribute("file_status", "PENDING")
                addItem(assetFolderItem)
            }
        }
    }

    /**
     * Called by contents of media type based on deletion
     *
     * @param mediaType - the type of the media deleted
     */
    public override fun onMediaDeleted(mediaType: MediaType) {
        // Deletions of other media types are ignored and cause no rescan.
        if (mediaType === MediaType.AUDIO) {
            // Mark ready first, so the load callback that follows does a full query instead of
            // returning at once.
            markReady()
            // Rescan after the deletion
            addLoadCallback { _: Boolean, _: Throwable? -> }
        }
    }
}
