package com.minonia.android.stickyalbum.view.tile

import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderView
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumType
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumHeaderListener

/**
 * Album header tile for the client-generated sticky album; all loading and opening is delegated to
 * the shared StickyAlbumApi.
 */
internal class GeniusAlbumTile(private val stickyAlbumManagerApi: StickyAlbumApi) : AlbumHeader {

    override val thumbnailRes: Int
        get() = R.drawable.asset_thumbnail_genius
    override val titleRes: Int
        get() = R.string.sticky_album_genius_album_title
    override val subtitle: String
        get() = ""
    override val iconRes: Int
        get() = R.drawable.asset_photos_album_sticky_genius

    override fun loadContents(albumHeaderView: AlbumHeaderView) {
        // A fresh GeniusAlbumActions is built on every load, tied back to this tile so getTile
        // returns the same instance.
        stickyAlbumManagerApi.bindAlbum(albumHeaderView, GeniusAlbumActions(stickyAlbumManagerApi, this), StickyAlbumType.CLIENT_GENERATED)
    }

    override fun bindAlbum(listener: AlbumHeaderListener) {
        // The listener is stored on the shared api, so it applies to whichever sticky album is
        // bound.
        stickyAlbumManagerApi.setAlbumListener(listener)
    }

    override fun openAlbum(albumHeaderView: AlbumHeaderView) {
        stickyAlbumManagerApi.bindAlbumCard(albumHeaderView,this)
    }
}
