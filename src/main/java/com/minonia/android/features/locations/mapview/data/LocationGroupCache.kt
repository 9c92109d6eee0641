/*
 * Keeps an ordered map from group name to location items and turns it into rows holding the name,
 * a subtitle built from the timelines of the first and last item, and the items. The map is filled
 * from the data store on the first build while it is empty. Change callbacks then remove groups or
 * replace the lists of groups already present. Add, remove and set calls go straight to the data
 * store and leave the map alone.
 */
package com.minonia.android.features.locations.mapview.data

import com.minonia.android.features.locations.data.LocationDataProvider
import com.minonia.android.features.locations.data.LocationGroupItem
import com.minonia.android.features.locations.data.LocationItem
import com.minonia.android.features.locations.data.LocationsDataStore
import com.minonia.android.features.sectiontitle.SectionTitleFormatter

class LocationGroupCache(
    private val locationItemProvider: LocationsDataStore,
    private val sectionTitleFormatter: SectionTitleFormatter
) : LocationDataProvider.GroupChangeListener {

    /**
     * Insertion order is kept, so rows come out in the order the groups were first loaded.
     */
    private val groups = LinkedHashMap<String, List<LocationItem>>()

    override fun onGroupRemoved(locationGroupName: String) {
        groups.remove(locationGroupName)
    }

    override fun onGroupUpdated(groupName: String, items: ArrayList<LocationItem>) {
        // Unknown names are ignored, so an update can never add a group.
        if (groups.containsKey(groupName)) {
            groups[groupName] = items
        }
    }

    fun buildGroups(): ArrayList<LocationGroupItem> {
        return ArrayList<LocationGroupItem>().apply {
            // Refills only when empty, so after every group has been removed the next build
            // reloads the whole store.
            if (groups.isEmpty()) groups.putAll(locationItemProvider.locationsMap)
            groups.forEach { (groupName, items) ->
                val from = sectionTitleFormatter.formatTitle(items[0].timeline)
                val to =
                    sectionTitleFormatter.formatTitle(items[items.size - 1].timeline)
                // Each list must be non-empty for items[0]. Titles X for the first item and Y for
                // the last give "Y - X"; equal titles give just X.
                val subTitle = if (from != to) "$to - $from" else from

                add(
                    LocationGroupItem(
                        groupName,
                        subTitle,
                        items
                    )
                )
            }
        }
    }

    fun removeItems(item: LocationGroupCache) {
        locationItemProvider.removeMapItem(item)
    }

    fun addItems(item: LocationGroupCache) {
        locationItemProvider.addMapItem(item)
    }

    fun setItems(list: List<LocationItem>) {
        locationItemProvider.setLocations(list)
    }
}
