/*
 * Reacts to download screen callbacks by narrowing the items held in the location data store.
 * Filter selection and item removal both start from the full unfiltered query and push a matched
 * subset back with setItems. Path and URI selections forward their lists as tags. The other
 * callbacks only log or do nothing.
 */
package com.minonia.android.features.locations.mapview.helpers

import com.bridato.syncdrive.android.model.actions.ActionFilter
import com.bridato.syncdrive.android.model.actions.ActionInfo
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.util.bundlehelper.DeleteFileMetaData
import com.bridato.syncdrive.android.ui.gui.helpers.DownloadCallbacks
import com.minonia.android.features.locations.data.LocationItem
import com.minonia.android.features.locations.data.LocationsDataStore
import com.minonia.android.util.Logger2

class MapActionHandler(
    private val log: Logger2,
    private val locationItemProvider: LocationsDataStore
) : DownloadCallbacks {

    override fun onDownloadsQueued(items: ArrayList<*>) {
        // ignored
    }

    override fun onFilterSelected(action: ActionFilter) {
        // A null query gives the full list that each filter matches against.
        var filteredItems: List<LocationItem> = locationItemProvider.queryCloudApps(null)

        // Other actions, or bundles with neither key, leave the store unchanged.
        if (action is ActionInfo) {
            val result = action.getResultBundle()
            if (result.containsKey("content_token")) {
                val contentToken: String? = result.getString("content_token")
                // Inside apply, filteredItems still holds the full list, because the new list is
                // assigned only after apply ends. At most one item is kept: the first with an
                // exact, case-sensitive token match.
                filteredItems = ArrayList<LocationItem>().apply {
                    filteredItems.firstOrNull {
                        it.folderItem.contentToken.equals(contentToken, ignoreCase = false)
                    }?.run(::add)
                }
                locationItemProvider.setItems(filteredItems)
            } else if (result.containsKey("myfiles_serializable")) {
                filteredItems = ArrayList<LocationItem>().apply {
                    val list: MutableList<DeleteFileMetaData> = result.get(
                        "myfiles_serializable"
                    ) as MutableList<DeleteFileMetaData>

                    // Each metadata entry adds the first item whose content token appears inside
                    // its thumbnail URL. The result follows metadata order and can hold the same
                    // item twice, and a null token or URL never matches.
                    for (myFileMeta in list) {
                        filteredItems.firstOrNull { currentItem ->
                            currentItem.folderItem.contentToken?.run {
                                myFileMeta.thumbnailUrl?.contains(this) == true
                            } == true
                        }?.run { add(this) }
                    }
                }
                locationItemProvider.setItems(filteredItems)
            }
        }
    }

    override fun onFilterRemoved(action: ActionFilter) {
        log.d("a", "handleActionError")
    }

    override fun onItemsRemoved(removedItems: ArrayList<*>) {
        @Suppress("UNCHECKED_CAST") val removed = removedItems as ArrayList<DescriptionItem>
        val items: List<LocationItem> = locationItemProvider.queryCloudApps(null)
        val filteredItems: List<LocationItem> = ArrayList<LocationItem>().apply {
            // Matches by exact checksum and adds the first item found. Removed entries with no
            // match add nothing, and the result follows the order of the removed list.
            removed.forEach {
                items.firstOrNull { item ->
                    item.folderItem.checksum.equals(it.checksum, ignoreCase = false)
                }?.run(::add)
            }
        }
        locationItemProvider.setItems(filteredItems)
    }

    override fun onPathsSelected(madePrivateSwimLanes: List<String>) {
        locationItemProvider.setTags(madePrivateSwimLanes)
    }

    override fun onUrisSelected(deletedSwimLanes: List<String>) {
        locationItemProvider.setTags(deletedSwimLanes)
    }
}
