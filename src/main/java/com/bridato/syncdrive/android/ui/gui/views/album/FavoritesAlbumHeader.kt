/*
 * Represents the Favorites album tile holding its newest favorite. AlbumHeaderFavorite creates one
 * after each reload, passing the fetched item, or null when none was found. isEmpty follows that
 * item, bindImages loads its thumbnail into the single-image view, and openFavorites logs
 * analytics before opening the favorites gallery.
 */
package com.bridato.syncdrive.android.ui.gui.views.album

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.MemoryConfig
import com.bridato.syncdrive.android.model.device.DeviceUtils
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumItem
import com.minonia.android.util.Logger2
import com.minonia.salt.Thumbnail
import com.minonia.syncdrive.android.image.util.FileContentMapper

/**
 * An [AlbumItem] for the Favorites album.
 */

class FavoritesAlbumHeader(private val log: Logger2,
                           private val context: Context,
                           private val thumbnailLoader: ThumbnailLoader,
                           private val util: GridSizeUtils,
                           fileContentMapper: FileContentMapper,
                           private val analyticsService: AnalyticsService,
                           private val header: AlbumHeader,
                           private val description: DescriptionItem?,
                           private val deviceProperties: MemoryConfig) : AlbumItem {

    override fun openFavorites(activity: FragmentActivity) {
        // Analytics are recorded before the gallery opens, tagged with the favorites segment and a
        // "Page" attribute.
        analyticsService.setUserSegment(R.string.screen_photos_and_videos_favorites)
        analyticsService.logEventWithAttributes(R.string.event_media_gallery_open,
            androidx.collection.ArrayMap<String, String>().apply {
                put("Page", context.getString(R.string.screen_album))
            })
        DeviceUtils.openGallery(
            activity,
            activity.resources.getString(R.string.fragment_params_favorites),
            "GALLERY_FAVORITES", 14.toByte())
    }

    /**
     * True when reload found no favorite.
     */
    override fun isEmpty(): Boolean = description == null

    override fun getHeader(): AlbumHeader = header

    override fun bindImages(impl: AlbumHeaderImagesImpl) {
        // With no item, nothing is bound and the image views keep their current state.
        description?.let {
            // Square size taken from the device thumbnail size, clamped to the grid size for this
            // context.
            val gridSize = GridSizeUtils.clampToGridSize(deviceProperties.getThumbnailSize(), context)
            val thumbnail = Thumbnail(gridSize, gridSize)
            // showSingleImage switches the layout to the single image before loading; the
            // placeholder photo is passed in with the item.
            thumbnailLoader.loadThumbnailIntoView(
                it,
                R.drawable.asset_placeholder_photo,
                impl.showSingleImage(),
                thumbnail
            )
        }
    }
}
