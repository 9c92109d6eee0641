package com.minonia.android.features.capsyl.settings.backup.scanpath.models

import com.bridato.syncdrive.android.model.util.LocalFileHelper
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper
import com.minonia.mobilecomponents.android.assetscanner.interfaces.ResultsCallback
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Updates status for scanned assets after a list query completion
 */
class ScanPathStatusUpdater(
    private val localFileDaoWrapper: LocalFileHelper,
    private val assetScannerUtil: MediaQueryHelper
) : ResultsCallback {

    /**
     * Marks each scanned item PENDING when the local file filter still returns it and COMPLETE
     * otherwise, then fills in album ids for songs.
     */
    override fun onResults(folderItems: ArrayList<FolderItem>) {
        // Computed once before the loop, so the status check is a single lookup per item.
        val pendingItems = localFileDaoWrapper.filterAssets(folderItems, null)
        val musicItems = HashMap<Long, FolderItem>()

        for (folderItem in folderItems) {
            // set status for each asset
            folderItem.attributes.find { it.name == "file_status" }?.value =
                if (pendingItems.contains(folderItem)) "PENDING" else "COMPLETE"

            // track all music asset in a map for which we must retrieve album id
            val songId: Long = (folderItem.identifier as? Long) ?: 0
            // Songs with no Long identifier fall back to 0 and are skipped. A later song with the
            // same id replaces the earlier one in the map.
            if (folderItem.dataClassType == 16L && songId != 0L) {
                musicItems[songId] = folderItem
            }
        }

        // retrieve album ids for the found music items
        if (musicItems.isNotEmpty()) {
            // Album ids are looked up in one batch call. An id that is missing from the result
            // leaves that song's albumId attribute unchanged.
            assetScannerUtil.getAlbumIdsByMusicIds(musicItems.keys.toList()).forEach { (songId, albumId) ->
                musicItems[songId]?.attributes?.find { it.name == "albumId" }
                    ?.value = "$albumId"
            }
        }
    }
}
