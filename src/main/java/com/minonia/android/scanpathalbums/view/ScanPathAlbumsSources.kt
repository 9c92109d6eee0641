/*
 * Loads the scan-path album list for a gallery view and turns each returned item into a tile. load
 * stores the fragment and sends the endpoint query. The inner callback then fills descriptionItems
 * and albumTiles and hands the tiles to the fragment on the main dispatcher, or it reports an
 * empty list. Without reset in between, a second load appends to the tiles already held.
 */
package com.minonia.android.scanpathalbums.view

import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractListGuiCallback
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.CloudAppListEndpoint
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionContainer
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDtoImpl
import com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.scanpathalbums.api.interfaces.ScanPathAlbumsTileActions
import com.minonia.android.scanpathalbums.view.tile.ScanPathAlbumTile
import com.minonia.android.ui.interfaces.albums.AlbumHeader
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.datalayer.conn.dto.SortInfoDto
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScanPathAlbumsSources
constructor(
        val log: Logger2,
        private val scanPathAlbums: VaultUris.ScanPathAlbumsContract,
        private val endpointsProvider: @JvmSuppressWildcards Provider<CloudAppListEndpoint<DescriptionItem>>,
        private val manager: ScanPathAlbumsTileActions,
        contextPool: DispatcherProvider) : CoroutineScope {

    // The scope's context is only the main dispatcher, so each launch from the callback updates
    // the view on the main thread.
    private val coroutineScope = contextPool.mainDispatcher
    override val coroutineContext: CoroutineContext
        get() = coroutineScope
    // The callback reaches the view only through a null-safe call, so results that arrive after
    // reset do not notify any view.
    var view: DataViewFragment? = null
        private set
    var descriptionItems: List<DescriptionItem> = listOf()

    // Both callback branches add to this list, and the empty-case check reads it, so an existing
    // tile stops a second placeholder from being added.
    val albumTiles: ArrayList<ScanPathAlbumTile> = ArrayList()

    // The list object is cleared in place rather than replaced, so a reference already given to
    // the fragment becomes empty too.
    fun reset() {
        albumTiles.clear()
        descriptionItems = listOf()
        view = null
    }

    fun load(view: DataViewFragment) {
        this.view = view

        val queryContainer = CloudAppListQueryDtoImpl().apply {
            sorting = SortInfoDto().apply {
                field = "a.versionCreated"
                sortType = "desc"
            }
            typeOfItem = "SCAN_PATH_ALBUMS_LIST"
            // START_INDEX is 0, so the query asks for items 1 through 1000.
            startItem = START_INDEX + 1
            endItem = 1000
        }

        // Results arrive in DescriptionContainerCallback, which is an inner class so that it can
        // write this object's lists and read its view.
        endpointsProvider.get().getMyGalleryScanPathAlbums2(queryContainer, DescriptionContainerCallback(log))
    }

    inner class DescriptionContainerCallback(log: Logger2) : AbstractListGuiCallback<DescriptionContainer<DescriptionItem>>(log) {
        override fun onSuccess(response: DescriptionContainer<DescriptionItem>?) {
            val descContainer = response as DescriptionContainer<DescriptionItem>

            descriptionItems = if (descContainer.resultList.size > 0) {
                descContainer.resultList
            } else {
                listOf()
            }

            if (descriptionItems.isNotEmpty()) {
                descriptionItems.forEach {
                    log.debug("a","System attributes: %s", it.systemAttributes)
                    albumTiles.add(ScanPathAlbumTile(manager, it))
                }
                this@ScanPathAlbumsSources.launch(coroutineContext) {
                    this@ScanPathAlbumsSources.view?.onScanPathAlbumsLoaded(albumTiles as MutableList<AlbumHeader>)
                }
            } else {
                log.debug("a","descriptionItemList  is empty")
                // Show a single placeholder tile when the feature is enabled but no album exists yet
                if (manager.isEnabled && albumTiles.isEmpty()) {
                    val descItem = DescriptionItem()
                    albumTiles.add(ScanPathAlbumTile(manager, descItem))
                    this@ScanPathAlbumsSources.launch(coroutineContext) {
                        this@ScanPathAlbumsSources.view?.onScanPathAlbumsLoaded(albumTiles as MutableList<AlbumHeader>)
                    }
                } else {
                    // This branch runs when the feature is disabled or a tile already exists, and
                    // here the view is notified directly rather than through the coroutine scope.
                    this@ScanPathAlbumsSources.view?.onScanPathAlbumsEmpty()
                }
            }
        }
    }

    companion object {
        const val START_INDEX = 0
    }
}
