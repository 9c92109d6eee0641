package com.minonia.mobilecomponents.android.assetscanner.manager

import android.content.Context
import com.minonia.android.features.localcontent.LocalContentManager
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem
import com.minonia.mobilecomponents.android.assetscanner.loader.LatestMediaLoader.MediaType
import com.minonia.mobilecomponents.android.assetscanner.model.ListQueryDto
import com.minonia.mobilecomponents.android.assetscanner.observer.MediaTableObserver
import com.minonia.mobilecomponents.android.assetscanner.observerstore.ObserverStore
import com.minonia.mobilecomponents.android.assetscanner.util.LocalItemsLoader

/**
 * An AssetScanner implementation representing the photo/video media type.
 * It uses a LocalItemsLoader to query the photo and video items
 */
public class PhotoVideoAssetScanner : AbstractAssetScanner, MediaTableObserver.MediaChangeListener {

    // Loads the local items for a query
    private val localDescriptionItemsUtils: LocalItemsLoader

    // Creates the handler thread that is started with the scanner
    private val photoVideoHandlerThreadFactory: PhotoVideoHandlerThread.PhotoVideoHandlerThreadFactory

    /**
     * Optional; while null, deletions still rescan but are not forwarded further.
     */
    private var localContentManager: LocalContentManager? = null

    /**
     * Creates and starts the photo/video handler thread
     */
    constructor(
        photoVideoAssetObserverStore: ObserverStore,
        context: Context,
        photoVideoHandlerThreadFactory: PhotoVideoHandlerThread.PhotoVideoHandlerThreadFactory,
        localDescriptionItemsUtils: LocalItemsLoader,
    ) : super(photoVideoAssetObserverStore) {
        this.photoVideoHandlerThreadFactory = photoVideoHandlerThreadFactory
        this.localDescriptionItemsUtils = localDescriptionItemsUtils

        // The factory makes a new thread on every call, and each scanner built starts its own.
        this.photoVideoHandlerThreadFactory.create().start()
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
        // Only picture and video changes belong to this scanner; other types are ignored.
        if (mediaType === MediaType.PICTURE || mediaType === MediaType.VIDEO) {
            if (matchesTransfers(assetFolderItem)) {
                // A picture gets data class type 32 and anything else that passed the check, so
                // video, gets 64.
                val flag: Long =
                    if (mediaType === MediaType.PICTURE) {
                        32L
                    } else {
                        64L
                    }
                assetFolderItem.setDataClassType(flag)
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
        if (mediaType === MediaType.PICTURE || mediaType === MediaType.VIDEO) {
            // Set ready before the rescan so the load callback queries again rather than returning
            // early.
            markReady()
            // Rescan after the deletion
            addLoadCallback { _: Boolean, _: Throwable? -> }
            // Forwarded only after the rescan has finished, since addLoadCallback runs
            // synchronously.
            localContentManager?.onMediaDeleted(mediaType)
        }
    }

    /**
     * Locks this scanner, the same lock as addLoadCallback, so the two queries cannot interleave
     * with another scan.
     */
    @Synchronized
    protected override fun queryItems(): List<AssetFolderItem> {
        val dto = ListQueryDto()
        dto.setTypeOfItem("PICTURE")
        val mediaStoreItems1: Collection<AssetFolderItem> =
            localDescriptionItemsUtils.prepareLocalItems(dto, transfers2, this)

        val dto1 = ListQueryDto()
        dto1.setTypeOfItem("MOVIE")
        val mediaStoreItems2: Collection<AssetFolderItem> =
            localDescriptionItemsUtils.prepareLocalItems(dto1, transfers2, this)
        // Pictures come first, then movies, in one combined list; duplicates are not removed.
        return mediaStoreItems1 + mediaStoreItems2
    }

    fun setLocalContentManager(localContentManager: LocalContentManager?) {
        this.localContentManager = localContentManager
    }
}
