/*
 * Mediates between a LocationGroupCache and a MapViewActions view for swim lanes of location
 * groups. getItems builds the groups from the cache. reload passes them through setItems, which
 * only reacts to an empty result. The selected groups live in swimLaneItems, and descriptions, ids
 * and content uris are all derived from that list in group order. onItemsRemoved ties these
 * together: it drops the selected groups from the cache by title, clears the selection and
 * reloads. Lifecycle callbacks only hide progress, and the foreground flag set by setForeground is
 * what isLoading reports.
 */
package com.minonia.android.features.locations.mapview.presenter

import android.view.View
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.features.locations.data.LocationGroupItem
import com.minonia.android.features.locations.data.LocationItem
import com.minonia.android.features.locations.mapview.data.LocationGroupCache
import com.minonia.android.features.locations.mapview.view.MapViewActions
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.ux.customViews.DecoratedRecyclingImageView
import com.minonia.mobilecomponents.android.thumbnailmanager.ThumbnailLoader

/**
 * The swim lane presenter handles view and interaction with user
 */
class SwimLaneMapPresenter(
    private val localFileDao: ThumbnailRepository,
    clientSyncMapper: ClientSyncMapper,
    private val thumbnailManager: ThumbnailLoader,
    private val swimLaneViewable: MapViewActions,
    private val mapDataSource: LocationGroupCache,
    private val remoteDescriptionFactory: RemoteDescriptionFactory2,
    private val typeRecognized: MimeTypeMapper
) : MapPresenterContract {

    /**
     * Written only by setForeground and read only by isLoading.
     */
    private var foreground: Boolean = false
    /**
     * The selection, which getSelectedItems returns as this same list, so changes a caller makes
     * to it change the presenter's state.
     */
    private val swimLaneItems = ArrayList<LocationGroupItem>()

    /**
     * The cache is reloaded with the whole group before the detail is built. currentPosition must
     * index newItem.items, and that entry's folderItem must be a ClientSyncFolderItem, or the
     * indexing or the cast throws.
     */
    override fun replaceItem(currentPosition: Int, newItem: LocationGroupItem) {
        mapDataSource.setItems(newItem.items)
        val clientSyncFolderItem = newItem.items[currentPosition].folderItem as ClientSyncFolderItem
        val item = ClientSyncMapper.toFileNode(clientSyncFolderItem)
        val desc = remoteDescriptionFactory.createDescriptionItem(item, false, localFileDao)
        swimLaneViewable.showDescription(desc)
    }

    override fun setItems(newDataSource: List<LocationGroupItem>) {
        // Only an empty list reaches the view here, as the empty state.
        if (newDataSource.isEmpty()) {
            swimLaneViewable.showEmpty()
            return
        }
    }

    override fun getItems(): List<LocationGroupItem> {
        return mapDataSource.buildGroups()
    }

    override fun bindThumbnail(thumbnailImage: DecoratedRecyclingImageView, folderItem: FolderItem) {
        thumbnailManager.fetchDefaultIntoImageView(thumbnailImage, folderItem)
    }

    override fun isSelected(item: FolderItem): Boolean {
        // True only for a non-null mime type that MimeTypeMapper treats as a video prefix; a null
        // mime type gives false.
        return (item as ClientSyncFolderItem).mimeType?.let { MimeTypeMapper.isVideoMimePrefix(it) } ?: false
    }

    override fun isLoading(): Boolean {
        return foreground
    }

    override fun removeItem(newDataSource: LocationGroupItem) {
        mapDataSource.setItems(newDataSource.items)
        swimLaneViewable.showItemDetails(newDataSource)
    }

    override fun selectPosition(position: Int) {
        swimLaneViewable.showPosition(position)
    }

    override fun getSelectedItems(): ArrayList<LocationGroupItem> {
        return swimLaneItems
    }

    /**
     * Flattens every selected group's locations in group order and builds one description each, so
     * groups with 3 and 2 locations give 5 descriptions.
     */
    val descriptionItems: ArrayList<DescriptionItem> get() {
        val result = ArrayList<DescriptionItem>()
        val swimLaneMediaItems = swimLaneItems
        val items = ArrayList<LocationItem>()
        for (swimLaneMediaItem in swimLaneMediaItems) {
            items.addAll(swimLaneMediaItem.items)
        }
        items.forEach {
            val clientSyncFolderItem = it.folderItem as ClientSyncFolderItem
            val item = ClientSyncMapper.toFileNode(clientSyncFolderItem)
            result.add(remoteDescriptionFactory.createDescriptionItem(item, false, localFileDao))
        }
        return result
    }

    fun getItemIds(): ArrayList<String> {
        val swimLaneMediaItems = swimLaneItems
        val ids: ArrayList<String> = ArrayList(swimLaneMediaItems.size)
        for (swimLaneMediaItem in swimLaneMediaItems) {
            // A null title becomes an empty string, so the list always has exactly one id per
            // selected group.
            ids.add(swimLaneMediaItem.title.orEmpty())
        }
        return ids
    }

    /**
     * onStart, onResume and onStop all do the same thing and only hide progress.
     */
    fun onStart() {
        swimLaneViewable.hideProgress()
    }

    fun onResume() {
        swimLaneViewable.hideProgress()
    }

   fun releaseDataSource() {
        mapDataSource.removeItems(mapDataSource)
    }

    fun onViewAttached(view: View) {
        swimLaneViewable.showView(view)
        mapDataSource.addItems(mapDataSource)
    }

    fun onStop() {
        swimLaneViewable.hideProgress()
    }

    fun setForeground(isForeground: Boolean) {
        foreground = isForeground
    }

    /**
     * The content uris of every location in the selected groups, in group order; items without a
     * uri are left out.
     */
    fun getSelectedItemsForAction(): ArrayList<String> {
        val uris = ArrayList<String>()
        for (swimLaneMediaItem in swimLaneItems) {
            swimLaneMediaItem.items.forEach { location ->
                location.folderItem.uri?.let { uris.add(it.toString()) }
            }
        }
        return uris
    }

    /**
     * Builds the groups again and hands them to setItems, which shows the empty state when none
     * are left.
     */
    fun reload() {
        setItems(getItems())
    }

    /**
     * Drops the selected groups from the cache after their items were removed, clears the
     * selection and reloads.
     */
    fun onItemsRemoved() {
        // Groups are dropped from the cache by title, so a selected group with a null title stays
        // in the cache.
        for (swimLaneMediaItem in swimLaneItems) {
            swimLaneMediaItem.title?.let { mapDataSource.onGroupRemoved(it) }
        }
        // The selection is cleared before reload so it no longer refers to groups that were just
        // dropped.
        swimLaneItems.clear()
        reload()
    }
}
