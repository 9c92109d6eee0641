/*
 * Acts as the Favorites album header. reload asks SongGroupsEndpoint for one favorite, sorted by
 * versionCreated descending. It then passes the given listener a FavoritesAlbumHeader built from
 * that item, or from null, on the main dispatcher. addListener registers with VaultSyncManager so
 * that each successful sync reloads for the stored listener; removeListener clears that listener
 * and unregisters. Image display is left to FavoritesAlbumHeader, since this class's own
 * bindImages does nothing.
 */
package com.bridato.syncdrive.android.ui.gui.views.album

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.configuration.MemoryConfig
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.SongGroupsEndpoint
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailLoader
import com.bridato.syncdrive.android.model.util.GridSizeUtils
import com.bridato.syncdrive.android.model.util.sync.clientsync.VaultSyncManager
import com.minonia.android.analytics.api.AnalyticsService
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.ui.interfaces.albums.AlbumHeaderListener
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto
import com.minonia.syncdrive.android.image.util.FileContentMapper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AlbumHeaderFavorite(private val context: Context,
                          private val log: Logger2,
                          private val provider: dagger.internal.Provider<SongGroupsEndpoint>,
                          private val thumbnailLoader: ThumbnailLoader,
                          private val util: GridSizeUtils,
                          private val fileContentMapper: FileContentMapper,
                          private val vaultSyncManager: VaultSyncManager,
                          private val analyticsService: AnalyticsService,
                          private val deviceProperties: MemoryConfig) : AlbumHeader, AlbumPlaylistHelper, VaultSyncManager.SyncStateListener {
    /**
     * Null before addListener and after removeListener; addListener registers for sync events only
     * while this is null.
     */
    private var listener: AlbumHeaderView? = null

    /**
     * Used only to get the main dispatcher for delivering results.
     */
    private val coroutineScope = DispatcherProvider()

    /**
     * The result goes to the listener passed in, not to the stored listener field.
     */
    override fun reload(listener: AlbumHeaderView) {
        val query = CloudAppListQueryDtoImpl()
        val sort = SortInfoDto()
        sort.field = "versionCreated"
        sort.sortType = "desc"
        query.sorting = sort
        query.typeOfItem = "GALLERY_FAVORITES"
        // Start and end item 1 request only the first result, which is the newest favorite under
        // the descending sort.
        query.startItem = 1
        query.endItem = 1
        provider.get()
            .getMyGalleryFavorites2(query, DescriptionContainerCallback(log, listener))
    }

    override fun addListener(listener: AlbumHeaderView) {
        // Only the first add registers for sync; a later add replaces the stored listener without
        // registering again.
        if (this.listener == null) {
            vaultSyncManager.addSyncListenerAsync(this)
        }
        this.listener = listener
    }

    override fun removeListener(listener: AlbumHeaderView) {
        // The argument is ignored: whatever listener is stored is cleared, and this object is
        // unregistered.
        this.listener = null
        vaultSyncManager.removeSyncListenerAsync(this)
    }

    override fun title(): String = ""

    override fun getListener(): AlbumHeaderView? = listener

    override fun getHeader(): AlbumHeader = this

    /** The tile shows the album's icon; the newest favorite loads into a header view (reload). */
    override fun isEmpty(): Boolean = true

    override fun bindImages(impl: AlbumHeaderImagesImpl) {}

    override fun openFavorites(activity: androidx.fragment.app.FragmentActivity) {
        // Opens the favorites gallery with the same arguments FavoritesAlbumHeader uses, but
        // records no analytics.
        com.bridato.syncdrive.android.model.device.DeviceUtils.openGallery(activity,
            activity.getString(R.string.fragment_params_favorites), "GALLERY_FAVORITES", 14.toByte())
    }

    override fun iconResId(): Int = R.drawable.asset_photos_album_sticky_favorites

    override fun titleResId(): Int = R.string.fragment_params_favorites

    override fun thumbnailResId(): Int = R.drawable.asset_thumbnail_favorite

    /**
     * Inner, so it can reach the outer class's context, loaders and mapper when building the
     * result.
     */
    inner class DescriptionContainerCallback(log: Logger2, private val listener: AlbumHeaderListener)
        : AbstractListGuiCallback<DescriptionContainer<DescriptionItem>>(log) {

        override fun onSuccess(o: DescriptionContainer<DescriptionItem>?) {
            val container = o
            var item: DescriptionItem? = null
            // With a null or empty result, item stays null, and the FavoritesAlbumHeader built
            // from it reports isEmpty true.
            if (container != null && container.resultList.size > 0) {
                item = container.resultList[0]
            }
            // The listener is notified on the main dispatcher, whatever thread onSuccess runs on.
            GlobalScope.launch(coroutineScope.getMainDispatcher()) {
                listener.onResponse(FavoritesAlbumHeader(
                    log,
                    context,
                    thumbnailLoader,
                    util,
                    fileContentMapper,
                    analyticsService,
                    this@AlbumHeaderFavorite,
                    item,
                    deviceProperties))
            }
        }
    }

    /**
     * Sync start and failure are ignored; only success triggers a reload.
     */
    override fun onSyncStarted() {
    }

    override fun onSyncFailed() {
    }

    override fun onSyncSucceed(vaultSyncEnabled: Boolean, message: String?) {
        // With no stored listener, a finished sync does nothing.
        listener?.let { reload(it) }
    }
}
