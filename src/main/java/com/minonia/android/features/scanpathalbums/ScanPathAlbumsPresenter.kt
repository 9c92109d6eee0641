package com.minonia.android.features.scanpathalbums

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.MemoryConfig
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderView
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsTileActions
import com.minonia.android.scanpathalbums.view.tile.ScanPathAlbumItem
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris.ScanPathAlbumsContract
import com.minonia.mockable.android.content.IntentFactory
import com.minonia.salt.Thumbnail

import javax.inject.Provider

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Presentation layer for Scan Path Albums Tile.
 */
class ScanPathAlbumsPresenter(
    private val intentFactory: IntentFactory,
    private val scanPathAlbums: ScanPathAlbumsContract,
    private val context: Context,
    private val thumbnailLoader: ThumbnailLoader,
    private val util: GridSizeUtils,
    private val deviceProperties: MemoryConfig,
    contextPool: DispatcherProvider,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
) : ScanPathAlbumsTileActions, CoroutineScope {

    /**
     * All coroutines launched by this presenter run on the main dispatcher, as the header update
     * touches views.
     */
    override val coroutineContext: CoroutineContext = contextPool.mainDispatcher

    /**
     * Opens the album, presently as GALLERY.
     */
    override fun openAlbum(tile: ScanPathAlbumItem, activity: FragmentActivity) {
        val systemAttributes = tile.descriptionItem.systemAttributes
        // A missing attribute map or key gives "", which falls to the download branch or leaves
        // the name empty.
        val scanPathSource = systemAttributes?.get("Scan-Path-Source") ?: ""
        var folder = ""
        // A source containing a slash yields the part after the first slash as album name:
        // "DCIM/Camera" gives "Camera". Without a slash the downloads folder name is used when the
        // feature is on (the tile then shows the downloads album); otherwise a bare source such as
        // "DCIM" is the name itself.
        val indexSlash = scanPathSource.indexOf("/")
        if (-1 != indexSlash) {
            // the album name is the part after the slash
            folder = scanPathSource.substring(indexSlash + 1, scanPathSource.length)
        } else if (isEnabled()) {
            // no folder in the source, fall back to the downloads folder
            folder = Environment.DIRECTORY_DOWNLOADS
        } else {
            // a bare folder name is the album name
            folder = scanPathSource
        }

        val intent = Intent(activity, GridActivity::class.java)
        intent.putExtra(
            "adapter_view_mode",
            2.toByte()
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
        // This extra is added only with the feature on, so the grid screen sees it as absent
        // rather than false when the feature is off.
        if (featureManagerProvider.get().isFeatureEnabled("downloadFolderPath")) {
            intent.putExtra("Download_folder_path_scan", true)
        }
        intent.putExtra("field", "a.versionCreated")
        intent.putExtra("direction", "desc")
        // CLEAR_TOP reuses an existing grid activity in the task instead of stacking another one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        // The raw source is passed as well as the derived name, so the grid can filter by the
        // exact attribute value.
        intent.putExtra("Scan-Path-Source", scanPathSource)
        intent.putExtra(
            "name",
            folder
        )
        activity.startActivityForResult(
            intent,
            27
        )
    }

    /**
     * Loads thumbnail.
     */
    override fun loadThumbnail(tile: ScanPathAlbumItem, view: ImageView) {
        val size = deviceProperties.thumbnailSize
        // The configured size is clamped to the grid cell size, and the thumbnail is square, using
        // that value for both sides.
        val thumbnailDimensions = GridSizeUtils.clampToGridSize(size, context)
        val thumbnail = Thumbnail(thumbnailDimensions, thumbnailDimensions)

        val asset = tile.descriptionItem

        thumbnailLoader.loadThumbnailIntoView(
            asset,
            R.drawable.asset_placeholder_photo,
            view,
            thumbnail
        )
    }

    /**
     * Checks if the download folder path feature is enabled.
     */
    override fun isEnabled(): Boolean {
        return featureManagerProvider.get().isFeatureEnabled("downloadFolderPath")
    }

    /**
     * Prepares album header for the Tile.
     */
    override fun bindTile(header: AlbumHeaderView, tile: ScanPathAlbumItem) {
        // Passing coroutineContext again keeps the main dispatcher; nothing here cancels these
        // jobs.
        launch(coroutineContext) {
            header.onResponse(tile)
        }
    }
}
