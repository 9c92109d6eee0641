/*
 * Serves albums whose photos come from a scan path source. prepare hands the given item back
 * through the callback on a coroutine, loadThumbnail draws a square tile image, and
 * openScanPathAlbum builds the album name and opens GridActivity for it. Coroutines run on the
 * dispatcher taken from the pool. The feature flag comes from a Provider that is queried again on
 * each check, so each check sees the FeatureManager the provider currently returns. loadThumbnail
 * and openScanPathAlbum both need the item to be a ScanPathAlbumItem.
 */
package com.minonia.android.scanpathalbums

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.widget.ImageView
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.MemoryConfig
import com.bridato.syncdrive.android.model.configuration.FeatureManager
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity
import com.minonia.android.coroutines.CoroutineContextPool
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsApi
import com.minonia.android.scanpathalbums.view.tile.ScanPathAlbumItem
import com.minonia.android.ui.interfaces.ResultCallback
import com.minonia.android.ui.interfaces.albums.AlbumItem
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.salt.Thumbnail
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import javax.inject.Provider

class ScanPathAlbumsManager constructor(
    private val intentFactory: IntentFactory,
    private val scanPathAlbums: VaultUris.ScanPathAlbumsContract,
    private val context: Context,
    private val thumbnailLoader: ThumbnailLoader,
    private val util: GridSizeUtils,
    private val deviceProperties: MemoryConfig,
    contextPool: CoroutineContextPool,
    private val featureManagerProvider: Provider<FeatureManager>
) : ScanPathAlbumsApi, CoroutineScope {

    /**
     * The scope's context is just the pool's dispatcher, so every launch in this class runs there.
     */
    override val coroutineContext = contextPool.dispatcher()

    override fun prepare(callback: ResultCallback<AlbumItem>,
        albumHeaderContent: AlbumItem?) {
        // The callback fires later on the dispatcher's thread, not on the caller's thread, and
        // gets the header content unchanged, including null.
        launch(coroutineContext) {
            callback.onResponse(albumHeaderContent)
        }
    }

    /**
     * Thumbnail is fetched for the corresponding AlbumHeaderContent item.
     */
    override fun loadThumbnail(
        albumHeaderContent: AlbumItem,
        view: ImageView
    ) {
        // The configured thumbnail size is fitted to the grid, and the one value serves as both
        // width and height, so the tile is square.
        val tileDimen = GridSizeUtils.clampToGridSize(deviceProperties.thumbnailSize, context)
        val thumbnail = Thumbnail(tileDimen, tileDimen)

        // The cast throws ClassCastException for any AlbumHeaderContent that is not a ScanPathAlbumItem.
        thumbnailLoader.loadThumbnailIntoView(
            (albumHeaderContent as ScanPathAlbumItem).descriptionItem,
            R.drawable.asset_placeholder_photo,
            view,
            thumbnail)
    }

    override fun isFeatureEnabled(): Boolean {
        // get() is called on every check rather than once in the constructor.
        return featureManagerProvider.get().isDownloadFolderScanEnabled()
    }

    /**
     * The album name is the part of the scan path after the first slash; without a slash,
     * the downloads folder name is used when the feature is enabled, else the source itself.
     */
    override fun openScanPathAlbum(albumHeaderContent: AlbumItem, activity: Activity) {
        // A missing attributes map or a missing key both become the empty string. It has no slash,
        // so it takes the fallback branch: it becomes the downloads folder name when the feature
        // is on, and an empty name when it is off.
        val scanPathSource =
            (albumHeaderContent as ScanPathAlbumItem).descriptionItem.systemAttributes?.get("Scan-Path-Source") ?: ""
        // Only the first slash counts: "Pictures/Camera" has its slash at 8, giving "Camera",
        // while "a/b/c" gives "b/c".
        val slashIndex = scanPathSource.indexOf("/")
        val scanAlbumName: String
        if (-1 != slashIndex) {
            scanAlbumName = scanPathSource.substring(slashIndex + 1, scanPathSource.length)
        } else {
            // With no slash, the name falls back to the downloads folder only while download
            // folder scanning is on; otherwise the bare source is the album name.
            scanAlbumName = if (isFeatureEnabled()) {
                Environment.DIRECTORY_DOWNLOADS
            } else {
                scanPathSource
            }
        }

        // Most extras below are fixed values that set GridActivity's view mode, item type, adapter
        // type and non-picker behaviour.
        val intent = Intent(activity, GridActivity::class.java)
        intent.putExtra(
            "adapter_view_mode", 2.toByte()
        )
        intent.putExtra("is_picker_for_get_content", false)
        intent.putExtra("is_picker", false)
        intent.putExtra("is_picker_for_sharing", false)
        intent.putExtra(
            "fragment_item_type",
            20
        )
        intent.putExtra(
            "adapter_type",
            "GALLERY_SCAN_PATH_ALBUMS"
        )
        intent.putExtra("Scan_path_album", true)
        // The flag is read again here, separately from the read that chose the album name.
        if (featureManagerProvider.get().isDownloadFolderScanEnabled()) {
            intent.putExtra("Download_folder_path_scan", true)
        }
        // Together with "desc" below, this sorts the album by "a.versionCreated", newest first.
        intent.putExtra(
            "field",
            String.format(
                "%s.%s",
                "a",
                "versionCreated"
            )
        )
        intent.putExtra("direction", "desc")
        // If GridActivity is already in the task, the activities above it are cleared instead of
        // another copy being stacked.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        intent.putExtra(
            "Scan-Path-Source", scanPathSource
        )
        intent.putExtra("name", scanAlbumName)
        // The result comes back with request code 27 to the calling activity's onActivityResult.
        activity.startActivityForResult(intent, 27)
    }
}
