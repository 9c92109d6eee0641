/*
 * Describes the client-generated album tile through fixed drawable and string resources, and hands
 * its view work to StickyAlbumApi. On reload it wraps itself in a new GeniusAlbumActions and binds
 * that with the CLIENT_GENERATED type, so the item and this header use the same API instance.
 */
package com.minonia.android.stickyalbum.view.tile

import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderView
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumType
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumHeaderListener

internal class GeniusAlbumTile(private val stickyAlbumManagerApi: StickyAlbumApi) : AlbumHeader {

    override fun thumbnailResId(): Int =
        R.drawable.asset_thumbnail_genius
    override fun titleResId(): Int =
        R.string.sticky_album_genius_album_title
    override fun title(): String =
        ""
    override fun iconResId(): Int =
        R.drawable.asset_photos_album_sticky_genius

    override fun reload(albumHeaderView: AlbumHeaderView) {
        // A new actions object is made on each reload, and it holds this tile, so its getHeader
        // leads back here.
        stickyAlbumManagerApi.bindAlbum(albumHeaderView, GeniusAlbumActions(stickyAlbumManagerApi, this), StickyAlbumType.CLIENT_GENERATED)
    }

    override fun removeListener(listener: AlbumHeaderView) {
        stickyAlbumManagerApi.setAlbumListener(listener)
    }

    override fun addListener(albumHeaderView: AlbumHeaderView) {
        stickyAlbumManagerApi.bindAlbumCard(albumHeaderView,this)
    }
}
