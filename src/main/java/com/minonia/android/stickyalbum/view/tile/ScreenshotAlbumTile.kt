/*
 * Describes the screenshot album tile through fixed drawable and string resources, and hands its
 * view work to StickyAlbumApi. On reload it wraps itself in a new ScreenshotAlbumActions and binds
 * that with the SCREENSHOT type. addListener binds this tile as the card for the given header
 * view.
 */
package com.minonia.android.stickyalbum.view.tile

import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderView
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumApi
import com.minonia.android.stickyalbum.api.interfaces.StickyAlbumType
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumHeaderListener

internal class ScreenshotAlbumTile(private val stickyAlbumManagerApi: StickyAlbumApi) : AlbumHeader {

    override fun thumbnailResId(): Int =
        R.drawable.asset_thumbnail_screenshots
    override fun titleResId(): Int =
        R.string.sticky_album_screenshot_album_thumbnail_title
    override fun title(): String =
        ""
    override fun iconResId(): Int =
        R.drawable.asset_photos_album_sticky_screenshots

    override fun reload(albumHeaderView: AlbumHeaderView) {
        // Each reload makes a new actions object that holds this tile, so its getHeader leads back
        // here.
        stickyAlbumManagerApi.bindAlbum(albumHeaderView, ScreenshotAlbumActions(stickyAlbumManagerApi, this), StickyAlbumType.SCREENSHOT)
    }

    override fun removeListener(listener: AlbumHeaderView) {
        stickyAlbumManagerApi.setAlbumListener(listener)
    }

    override fun addListener(albumHeaderView: AlbumHeaderView) {
        stickyAlbumManagerApi.bindAlbumCard(albumHeaderView,this)
    }
}
