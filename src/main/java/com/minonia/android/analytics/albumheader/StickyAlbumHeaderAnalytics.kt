/*
 * Turns an album header selection into one sticky-album-accessed analytics event. onAlbumAccessed
 * checks the header's concrete type against five known tile and header types in a fixed order. It
 * fills a name and a type label for the first match, then sends the map through the analytics
 * service only if a type matched.
 */
package com.minonia.android.analytics.albumheader

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderFavorite
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.scanpathalbums.view.tile.ScanPathAlbumTile
import com.minonia.android.stickyalbum.view.tile.GeniusAlbumTile
import com.minonia.android.stickyalbum.view.tile.ScreenshotAlbumTile
import com.minonia.android.tagging.album.PeopleAlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumsCallback

class StickyAlbumHeaderAnalytics(
    private val context: Context,
    private val analyticsService: AnalyticsService
) : AlbumsCallback, com.minonia.android.ui.interfaces.albums.AlbumSelector {
    /**
     * Logs the sticky album accessed event
     * the sub-type of the album header is sent alongside the event
     */
    override fun onAlbumAccessed(albumHeader: AlbumHeader) {
        // The map stays empty unless one branch below matches, and that emptiness is what
        // suppresses the event.
        val attributeMap = mutableMapOf<String, String>()

        if (albumHeader is ScanPathAlbumTile) {
            // Only ScanPathAlbumTile gives its title as a string; the other four types give a
            // string resource id that is resolved through the context.
            attributeMap["Sticky Album Name"] = albumHeader.title()

            attributeMap["Type"] = "Sticky Album"
        } else if (albumHeader is AlbumHeaderFavorite) {
            attributeMap["Sticky Album Name"] = context.getString(albumHeader.titleResId())

            attributeMap["Type"] = "Favourites"
        } else if (albumHeader is PeopleAlbumHeader) {
            attributeMap["Sticky Album Name"] = context.getString(albumHeader.titleResId())

            attributeMap["Type"] = "People"
        } else if (albumHeader is ScreenshotAlbumTile) {
            attributeMap["Sticky Album Name"] = context.getString(albumHeader.titleResId())

            attributeMap["Type"] = "Screenshots"
        } else if (albumHeader is GeniusAlbumTile) {
            attributeMap["Sticky Album Name"] = context.getString(albumHeader.titleResId())

            // The type labels are sent exactly as written, including the lowercase "genius" and
            // the spelling "Favourites".
            attributeMap["Type"] = "genius"
        }

        // A header of any other type leaves the map empty, so nothing is logged for it.
        if (attributeMap.isNotEmpty()) {
            analyticsService.logEventWithAttributes(R.string.event_sticky_album_accessed, attributeMap)
        }
    }
}
