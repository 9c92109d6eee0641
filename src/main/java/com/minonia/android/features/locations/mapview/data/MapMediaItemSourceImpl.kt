/*
 * Loads the items that carry a location on a coroutine and hands them to a callback as map cluster
 * items, or as an empty list with the error. fetchMapItems starts the load and deliverMapItems
 * does the conversion. The callback therefore runs on the default dispatcher's thread, not on the
 * caller's.
 */
package com.minonia.android.features.locations.mapview.data

import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.locations.data.DataResult
import com.minonia.android.features.locations.data.LocationDataSource
import com.minonia.mobilecomponents.android.mapview.data.MapClusterItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class MapMediaItemSourceImpl(
    private val folderItemDataSource: LocationDataSource,
    dispatcherProvider: DispatcherProvider,
) : CoroutineScope {
    /**
     * Only the default dispatcher is given, so each launch runs there.
     */
    override val coroutineContext: CoroutineContext = dispatcherProvider.defaultDispatcher

    fun fetchMapItems(completion: (List<MapClusterItem>, Throwable?) -> Unit) {
        launch {
            val result = folderItemDataSource.loadItemsWithLocation()
            deliverMapItems(result, completion)
        }
    }

    fun deliverMapItems(
        result: DataResult,
        completion: (List<MapClusterItem>, Throwable?) -> Unit
    ) {
        when (result) {
            is DataResult.Success -> {
                completion(ArrayList<MapClusterItem>().apply {
                    // Each pair gives a folder item and its reverse-geocode result. A null
                    // coordinate or place part throws at its !! check and ends the mapping.
                    result.items.forEach { (folderItem, reverseGeo) ->
                        add(
                            MapClusterItem(
                                folderItem.latitude!!,
                                folderItem.longitude!!,
                                reverseGeo.city!!,
                                reverseGeo.state!!,
                                reverseGeo.country!!,
                                folderItemDataSource.formatMonthYear(folderItem.dateTaken),
                                folderItem
                            )
                        )
                    }
                    (result.items as ArrayList<*>).clear()
                }, null)
            }
            is DataResult.Error -> {
                // On error the list is always empty and the throwable is set; on success the
                // throwable is null.
                completion(ArrayList(), result.throwable)
            }
        }
    }
}
