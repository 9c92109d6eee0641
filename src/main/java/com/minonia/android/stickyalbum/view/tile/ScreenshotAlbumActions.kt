/*
 * Adapts the shared StickyAlbumApi to the AlbumItem contract for the screenshot album. Opening,
 * cover binding and the empty check all go to that API, and getHeader returns the tile that
 * created this object.
 */
package com.minonia.android.stickyalbum.view.tile

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderImagesImpl
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumType
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumItem

internal class ScreenshotAlbumActions(private val stickyAlbumManagerApi: StickyAlbumApi, private val screenshotAlbumTile: ScreenshotAlbumTile): AlbumItem{

    override fun openFavorites(activity: FragmentActivity) {
        // The screenshot album opens in the given activity under the fixed label passed here.
        stickyAlbumManagerApi.openAlbum(activity, "Photos & Videos", StickyAlbumType.SCREENSHOT)
    }

    override fun bindImages(impl: AlbumHeaderImagesImpl) {
        stickyAlbumManagerApi.showCoverImage(impl.showSingleImage())
    }

    override fun getHeader(): AlbumHeader {
        return screenshotAlbumTile
    }

    override fun isEmpty(): Boolean {
        return stickyAlbumManagerApi.isEmpty()
    }
}
