/*
 * Wraps one description item as an album entry whose header is the tile that built it. Opening,
 * thumbnail loading and the enabled check all go through the shared tile-actions object, which is
 * handed this item as the argument.
 */
package com.minonia.android.scanpathalbums.view.tile

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderImagesImpl
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsTileActions
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumItem

class ScanPathAlbumItem(
    private val scanPathAlbumsManagerApi: ScanPathAlbumsTileActions,
    private val scanPathAlbumTile: ScanPathAlbumTile,
    val descriptionItem: DescriptionItem
) : AlbumItem {

    override fun getHeader(): AlbumHeader = scanPathAlbumTile

    override fun openFavorites(activity: FragmentActivity) {
        scanPathAlbumsManagerApi.openAlbum(this, activity)
    }

    override fun bindImages(albumHeaderImagesImpl: AlbumHeaderImagesImpl) {
        scanPathAlbumsManagerApi.loadThumbnail(this, albumHeaderImagesImpl.showSingleImage())
    }

    override fun isEmpty(): Boolean {
        // With the flag off the item never counts as empty. With it on, a null or blank file name
        // makes it empty.
        return if (scanPathAlbumsManagerApi.isEnabled) {
            descriptionItem.fileName.isNullOrBlank()
        } else {
            false
        }
    }
}
