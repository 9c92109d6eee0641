/*
 * Supplies the header for a scan-path album. One flag on the shared tile-actions object picks a
 * downloads look or a scan-path look for the title, thumbnail and icon. Reload hands binding to
 * that object along with a new item that points back at this tile. Listener calls are ignored.
 */
package com.minonia.android.scanpathalbums.view.tile

import android.os.Environment
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderView
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsTileActions
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumItem
import com.minonia.android.ui.interfaces.albums.AlbumHeaderListener

class ScanPathAlbumTile(
    private val scanPathAlbumsManagerApi: ScanPathAlbumsTileActions,
    private val descriptionItem: DescriptionItem
) : AlbumHeader {

    override fun titleResId(): Int =
        -1

    override fun addListener(listener: AlbumHeaderView) {
        // no-op
    }

    override fun removeListener(view: AlbumHeaderView) {
        // no-op
    }

    /**
     * The album item this tile stands for in the album header row, as reload binds it.
     */
    fun albumItem(): AlbumItem = ScanPathAlbumItem(scanPathAlbumsManagerApi, this, descriptionItem)

    override fun reload(view: AlbumHeaderView) {
        // A fresh item is built on every reload, just as albumItem() builds one, so nothing is
        // cached between binds.
        scanPathAlbumsManagerApi.bindTile(view, ScanPathAlbumItem(scanPathAlbumsManagerApi, this, descriptionItem))
    }

    override fun thumbnailResId(): Int {
        return if (scanPathAlbumsManagerApi.isEnabled) {
            R.drawable.asset_emptystate_downloads_icon
        } else {
            R.drawable.asset_folder_scan_path_album
        }
    }

    override fun title(): String {
        val systemAttributes = descriptionItem.systemAttributes
        // The folder is the text after the last slash, e.g. "/storage/Scans" gives "Scans".
        // Without a slash the whole value stays, and a missing key yields "".
        var folder: String? = systemAttributes["Scan-Path-Source"] as String?
        val lastPathIndex = folder?.lastIndexOf("/") ?: -1
        if (-1 != lastPathIndex) {
            folder = folder?.substring(lastPathIndex + 1)
        }
        // The flag is checked only after parsing, so when it is on the parsed folder is discarded.
        if (scanPathAlbumsManagerApi.isEnabled) {
            return Environment.DIRECTORY_DOWNLOADS
        }
        return folder ?: ""
    }

    override fun iconResId(): Int {
        return if (scanPathAlbumsManagerApi.isEnabled) {
            R.drawable.asset_photos_album_sticky_downloads
        } else {
            R.drawable.asset_photos_album_sticky_scan_path_albums
        }
    }
}
