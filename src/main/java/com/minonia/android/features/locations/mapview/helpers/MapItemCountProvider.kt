/*
 * Counts the store's items that match a query, per timeline value; for example, timelines A, A and
 * B give A to 2 and B to 1.
 */
package com.minonia.android.features.locations.mapview.helpers

import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.bridato.syncdrive.android.ui.gui.helpers.CloudAppCountProvider
import com.minonia.android.features.locations.data.LocationsDataStore

class MapItemCountProvider(private val locationItemProvider: LocationsDataStore) :
    CloudAppCountProvider {

    override fun getItemCounts(query: CloudAppListQueryDto): Map<String, Int> {
        val items = locationItemProvider.queryCloudApps(query)
        return LocationItemGrouping(items).eachCount()
    }
}
