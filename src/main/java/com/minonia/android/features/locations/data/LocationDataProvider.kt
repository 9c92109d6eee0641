/*
 * Keeps a date-sorted list of location items and a map of those items grouped by locality, and
 * serves both to paging callbacks and to group listeners. setLocations fills the list and
 * setSelection builds the groups. setItems and setTags remove entries and tell each registered
 * LocationGroupCache which group changed or went away. A paging request from onQueryLoaded filters
 * and sorts a copy of the list in queryCloudApps, cuts one page at the offset derived from
 * onPositionSelected, and hands it to the callback as DescriptionItems.
 */
package com.minonia.android.features.locations.data

import com.bridato.syncdrive.android.model.datalayer.conn.dto.DateRange
import com.bridato.syncdrive.android.model.gui.description.MimeTypeMapper
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory2
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.model.PageSizeResolver
import com.bridato.syncdrive.android.model.thumbnails.ThumbnailRepository
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanism
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.locations.mapview.LocationMapListener
import com.minonia.android.features.locations.mapview.data.LocationGroupCache
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

internal class LocationDataProvider(
    private val localFileDao: ThumbnailRepository,
    val typeRecognized: MimeTypeMapper,
    private val clientSyncUtil: ClientSyncMapper,
    val pageCountHelper: PageSizeResolver,
    val contextPool: DispatcherProvider,
    private val remoteDescriptionFactory: RemoteDescriptionFactory2) : LocationsDataStore, LocationMapListener, CoroutineScope {

    var position: Int = 0
    /**
     * Upper bound applied by clampedCount, set only through setLimit.
     */
    private var limit: Int = 0
    /**
     * Lowered by data.size in setItems, and replaced by the size of the filtered result on every
     * loadNextPage.
     */
    var itemCount = 0
    /**
     * Holds the index passed to onPositionSelected; getPageOffset and clampedCount both use it
     * minus one.
     */
    var pageSize = 0

    @Volatile
    private var items = ArrayList<LocationItem>()

    /**
     * Locality to items, filled in ascending key order by setSelection.
     */
    @Volatile
    private var groups = linkedMapOf<String, ArrayList<LocationItem>>()
    /**
     * Notified in registration order; a listener added twice is called twice, and removeMapItem
     * drops only one of the copies.
     */
    private var listeners = ArrayList<LocationGroupCache>()

    override fun addMapItem(listener: LocationGroupCache) {
        listeners.add(listener)
    }

    override fun onPositionSelected(index: Int) {
        pageSize = index
    }

    override fun getCount(): Int = items.size

    val clampedCount: Int
        get() {
            // Example: itemCount 10 and index 3 give 10 - 2 = 8, which a limit of 5 caps to 5 and
            // a limit of 20 leaves at 8.
            val count = itemCount - (pageSize - 1)
            return if (count >= limit) limit else count
        }

    override fun getDescriptionItem(): DescriptionItem? =
     if (items.isNotEmpty()) toDescriptionItem(items[0].folderItem) else null

    override fun setItems(data: List<LocationItem>) {
        data?.let {
            if (it.isNotEmpty()) {
                // removeAll matches by data-class equality over all LocationItem fields; itemCount
                // still drops by the full data.size even if some entries were not in the list.
                items.removeAll(it)
                itemCount -= data.size
                // Only the group of the first item's locality is touched, whatever localities the
                // other entries carry.
                val key = data[0].locality
                // The copy holds every remaining item, not only that locality's, and is what the
                // group and listeners receive, so later changes to items don't reach them.
                val groupCopy = arrayListOf<LocationItem>().apply {
                    addAll(items)
                }
                if (items.isNotEmpty()) {
                    // Only an existing key is replaced; if the locality has no group, nothing is
                    // added and no listener is called.
                    groups.entries.forEach { group ->
                        if (group.key == key) {
                            group.setValue(groupCopy)
                            listeners.forEach { it.onGroupUpdated(group.key, groupCopy) }
                        }
                    }
                } else {
                    // Listeners are told of the removal even when the key had no group.
                    groups.remove(key)
                    listeners.forEach { it.onGroupRemoved(key) }
                }
            }
        }
    }

    fun setLimit(limit: Int) {
        this.limit = limit
    }

    override fun getSize() = itemCount
    override fun setLocations(itemsToUpdate: List<LocationItem>) {
        // The same list object is refilled, so the list a null query gets back from queryCloudApps
        // sees this change.
        items.clear()
        items.addAll(itemsToUpdate)

        if (items.size > 1) {
            // Newest dateTaken first.
            items.sortWith(DateTakenComparator())
        }
    }

    override fun getLocationsMap(): LinkedHashMap<String, ArrayList<LocationItem>> = groups
    /**
     * Example: index 3 gives offset 2; index 0 gives -1, which loadNextPage raises to 0.
     */
    fun getPageOffset(): Int = pageSize - 1
    override fun onItemLoaded(position: Int) {
        this.position = position
    }

    override fun removeMapItem(listener: LocationGroupCache) {
        listeners.remove(listener)
    }

    override fun setTags(itemsToRemove: List<String>) {
        // Every key is reported removed even if it had no group, and afterwards the whole item
        // list is cleared, not just the removed localities.
        itemsToRemove.forEach { key ->
            groups.remove(key)
            listeners.forEach {
                it.onGroupRemoved(key)
            }
        }

        items.clear()
    }

    override fun onQueryLoaded(query: CloudAppListQueryDto, callback: DynamicListsPagingMechanism.PagingCallback<*>) {
        // Runs on the default dispatcher from coroutineContext; reading the items and delivering
        // the callback are moved to the main dispatcher.
        launch {
            loadNextPage(query, callback)
        }
    }

    private suspend fun loadNextPage(query: CloudAppListQueryDto, callback: DynamicListsPagingMechanism.PagingCallback<*>) {
        // The items are copied, and the count kept by setItems overwritten with the size of the
        // filtered result, on the main thread, where setLocations, setItems and setTags change them.
        val results = withContext(contextPool.getMainDispatcher()) {
            queryCloudApps(query).also { itemCount = it.size }
        }
        // Example: offset 2, page size 25 and 10 results give indices 2 to 9; an offset at or past
        // the result size gives an empty range and an empty page.
        val start = maxOf(getPageOffset(), 0)
        val end = minOf(start + pageCountHelper.getPageSize(query), results.size)
        val page = ArrayList<DescriptionItem>()
        for (index in start until end) {
            // toDescriptionItem runs on the default dispatcher, over the copy returned by
            // queryCloudApps.
            page.add(toDescriptionItem(results[index].folderItem))
        }
        withContext(contextPool.getMainDispatcher()) {
            callback.onPageLoaded(page)
        }
    }

    override fun queryCloudApps(query: CloudAppListQueryDto?): ArrayList<LocationItem> {
        // A non-null query works on a copy; a null query returns the live items list itself, so
        // changes to that result change this provider.
        var results = arrayListOf<LocationItem>()
        query?.let {
            results.addAll(items)

            val filters = arrayListOf<((LocationItem)-> Boolean)>()

            // With isFilterApplied set but no recognised filterQuery and no date range, the filter
            // list stays empty and every item passes.
            if (it.isFilterApplied) {
                it.filterQuery?.let {
                    // Only these two exact strings add a filter; any other value adds none.
                    when(it) {
                        "contentType:image/*" -> {
                            filters.add(imageFilter)
                        }
                        "contentType:video/*" -> {
                            filters.add(videoFilter)
                        }
                    }
                }

                it.selectedDateRange?.let {
                    filters.add(dateRangeFilter(it))
                }

                // keep only the items accepted by every filter
                results = results.filter { locationItem ->
                    !filters.any() { fil -> !fil.invoke(locationItem) }
                }.toMutableList() as ArrayList<LocationItem>
            }

            // An unknown or missing sort field keeps the order from items, which setLocations
            // sorted by dateTaken.
            it.sorting?.let { sorting ->
                when (sorting.field) {
                    "versionCreated" -> {
                        if (results.size > 1) {
                            results.sortWith(DateCreatedComparator())
                        }
                    }
                    "timelineDate" -> {
                        if (results.size > 1) {
                            results.sortWith(DateTakenComparator())
                        }
                    }
                }
            }
            return results
        }
        return items
    }

    /**
     * Each read builds a new FileTypeImageFilter bound to this provider.
     */
    private val imageFilter: (LocationItem) -> Boolean
        get() = FileTypeImageFilter(this)

    private val videoFilter: (LocationItem) -> Boolean
        get() = FileTypeVideoFilter(this)

    /**
     * Items without a dateTaken are always rejected.
     */
    private fun dateRangeFilter(dateRange: DateRange): (LocationItem) -> Boolean = { locationItem ->
        val dateTaken = locationItem.folderItem.dateTaken
        dateTaken != null && dateRange.contains(dateTaken)
    }

    override fun getName(): String {
        // Empty string when there are no items.
        return if (items.isNotEmpty() ) items[0].locality else ""
    }

    override fun setSelection(data: ArrayList<LocationItem>) {
        groups.clear()
        // Sorts the caller's list in place; the sort is stable, so items of one locality keep
        // their incoming order.
        if (data.size > 1) {
            data.sortWith(compareBy { it.locality })
        }
        // Example: localities B, A, B become groups A to [a] and B to [b1, b2].
        val groupMap = linkedMapOf<String, ArrayList<LocationItem>>()
        data.forEach {
            groupMap.getOrPut(key = it.locality, defaultValue = { arrayListOf() }).add(it)
        }
        // The lists are moved into groups as they are, so clearing groupMap afterwards empties
        // only the map, not the groups.
        groupMap.entries.sortedBy { it.key }.forEach {
            groups[it.key] = it.value
        }

        groupMap.clear()
    }

    fun toDescriptionItem(folderItem: FolderItem): DescriptionItem {
        // A FolderItem that is not a ClientSyncFolderItem fails here with a ClassCastException.
        val fileNode = ClientSyncMapper.toFileNode(folderItem as ClientSyncFolderItem)

        return remoteDescriptionFactory.createDescriptionItem(fileNode, false, localFileDao)
    }

    /**
     * The context holds only the dispatcher, so coroutines launched by onQueryLoaded are not
     * children of any job kept here.
     */
    override val coroutineContext: CoroutineContext = contextPool.getDefaultDispatcher()

    /**
     * Newest dateTaken first; swapping the arguments to compareValues also puts null dates last.
     */
    class DateTakenComparator : Comparator<LocationItem> {
        override fun compare(h1: LocationItem, h2: LocationItem): Int {
            val d1 = h1.folderItem.dateTaken
            val d2 = h2.folderItem.dateTaken
            return compareValues(d2, d1)
        }
    }

    /**
     * Newest dateCreated first, with null dates last, as in DateTakenComparator.
     */
    class DateCreatedComparator : Comparator<LocationItem> {
        override fun compare(h1: LocationItem, h2: LocationItem): Int {
            val d1 = h1.folderItem.dateCreated
            val d2 = h2.folderItem.dateCreated
            return compareValues(d2, d1)
        }
    }

    /**
     * Same callback pair that setItems and setTags invoke on the registered LocationGroupCache
     * listeners.
     */
    interface GroupChangeListener {
        fun onGroupUpdated(key: String, group: ArrayList<LocationItem>)
        fun onGroupRemoved(key: String)
    }
}
