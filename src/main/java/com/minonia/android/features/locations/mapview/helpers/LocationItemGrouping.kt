/*
 * Groups location items by their timeline text, so Grouping operations such as eachCount can count
 * or fold items per timeline without building lists first.
 */
package com.minonia.android.features.locations.mapview.helpers

import com.minonia.android.features.locations.data.LocationItem
import kotlin.collections.Grouping

class LocationItemGrouping(private val source: Iterable<LocationItem>) : Grouping<LocationItem, String> {

    override fun sourceIterator(): Iterator<LocationItem> {
        return source.iterator()
    }

    override fun keyOf(element: LocationItem): String {
        return element.timeline
    }
}
