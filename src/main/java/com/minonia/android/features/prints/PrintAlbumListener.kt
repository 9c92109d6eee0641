/*
 * Implements AlbumHeader with listener and reload methods that do nothing and with fixed values.
 * Each resource id getter returns 0 and title returns empty text.
 */
package com.minonia.android.features.prints

import com.bridato.syncdrive.android.ui.gui.views.album.AlbumHeaderView
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumHeaderListener
import com.minonia.android.util.Logger2
import com.minonia.mockable.android.content.IntentFactory

/**
 * Dummy implementation.
 */
class PrintAlbumListener(
    private val analyticsService: AnalyticsService,
    private val log: Logger2,
    intentFactory: IntentFactory,
) : AlbumHeader {
    override fun removeListener(view: AlbumHeaderView) {}

    override fun addListener(listener: AlbumHeaderView) {}

    override fun reload(view: AlbumHeaderView) {}

    /**
     * Zero is not a valid Android resource id, so callers that resolve these ids as resources get
     * no real icon, thumbnail or title.
     */
    override fun iconResId() = 0

    override fun thumbnailResId() = 0

    override fun titleResId() = 0

    override fun title() = ""
}
