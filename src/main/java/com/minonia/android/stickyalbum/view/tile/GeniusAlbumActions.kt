/*
 * Adapts the shared StickyAlbumApi to the AlbumItem contract for the client-generated album.
 * Opening, cover binding and the empty check all go to that API, and getHeader returns the tile
 * that created this object.
 */
package com.minonia.android.stickyalbum.view.tile

import androidx.fragment.app.FragmentActivity
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderImagesImpl
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumType
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumItem

internal class GeniusAlbumActions(private val stickyAlbumManagerApi: StickyAlbumApi, private val geniusAlbumTile: GeniusAlbumTile): AlbumItem{

    override fun openFavorites(activity: FragmentActivity) {
        stickyAlbumManagerApi.openAlbum(activity, "", StickyAlbumType.CLIENT_GENERATED)
    }

    override fun bindImages(impl: AlbumHeaderImagesImpl) {
        // Whatever showSingleImage returns on the header images view is handed to the API, which
        // draws the cover with it.
        stickyAlbumManagerApi.showCoverImage(impl.showSingleImage())
    }

    override fun getHeader(): AlbumHeader {
        return geniusAlbumTile
    }

    override fun isEmpty(): Boolean {
        return stickyAlbumManagerApi.isEmpty()
    }


}
