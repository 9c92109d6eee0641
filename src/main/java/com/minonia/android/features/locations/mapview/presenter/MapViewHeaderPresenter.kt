/*
 * Holds the view mode and query that applyQuery receives, and on applyQuery passes the data
 * store's name to the view's showError. refresh then uses that stored state to push an item count
 * and, in view mode 2 only, a description item to the view. The count and the swim lane flag both
 * depend on whether the stored query has a filter applied. restoreState is separate: it only
 * re-shows a saved title.
 */
package com.minonia.android.features.locations.mapview.presenter

import android.os.Bundle
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.minonia.android.features.locations.data.LocationsDataStore
import com.minonia.android.features.locations.mapview.view.MapDetailCallbacks

class MapViewHeaderPresenter(
    private val viewable: MapDetailCallbacks,
    private val locationItemProvider: LocationsDataStore
) {
    private var viewMode: Int = 0
    private var queryDto: CloudAppListQueryDto? = null

    fun refresh() {
        updateCountLabel()
        updateSwimLaneView()
    }

    fun applyQuery(viewMode: Int, queryDto: CloudAppListQueryDto?) {
        this.viewMode = viewMode
        this.queryDto = queryDto
        viewable.showError(locationItemProvider.name)
    }

    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // A null bundle, as on a first launch, leaves the title untouched; otherwise the saved
            // "adapter_type" string is shown.
            viewable.showTitle(savedInstanceState.getString("adapter_type"))
        }
    }

    fun updateCountLabel() {
        val count: Int =
                if (queryDto?.isFilterApplied == true) {
                    locationItemProvider.size
                } else {
                    locationItemProvider.count
                }
        viewable.showCount(count)
    }

    fun updateSwimLaneView() {
        // Every view mode other than 2 leaves the view as it was.
        if (viewMode == 2) {
            val item: DescriptionItem = locationItemProvider.descriptionItem
            // The flag is true when there is no query or its filter is off, and false only when a
            // filter is applied.
            viewable.showFavorite(queryDto?.isFilterApplied != true, item)
        }
    }
}
