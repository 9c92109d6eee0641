/*
 * Load and refresh start a model fetch; the model calls showItems back, which draws clusters or
 * clears the map when the list is empty.
 */
package com.minonia.mobilecomponents.android.mapview.presenter

import com.minonia.mobilecomponents.android.mapview.data.MapClusterItem
import com.minonia.mobilecomponents.android.mapview.model.MapviewModel
import com.minonia.mobilecomponents.android.mapview.view.MapView

class MapviewPresenter(private val model: MapviewModel, private val viewable: MapView) {

    /**
     * Flags the next non-empty result as a refresh; an empty result leaves it set.
     */
    @Volatile
    private var refreshRequested = false

    init {
        model.presenter = this
    }

    fun showItems(items: List<MapClusterItem>) {
        if (items.size > 0) {
            viewable.showClusterItems(items,refreshRequested)
            refreshRequested = false
        } else {
            viewable.clearClusters()
        }
    }

    fun load() {
        model.fetchMapMediaItems()
    }

    fun refresh() {
        refreshRequested = true
        model.fetchMapMediaItems()
    }
}
