package com.minonia.android.features.locations.data

import com.google.gson.Gson
import com.bridato.syncdrive.android.model.util.FormatUtils
import com.bridato.syncdrive.android.model.util.sync.ClientSyncQueries
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.clientsync.configurable.ClientSyncConfigurable
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mockable.google.gson.MockableGson
import java.util.Date

class LocationDataSource(
    private val mLog: Logger2,
    private val converter: FormatUtils,
    private val clientSyncDataHelper: ClientSyncQueries,
    private val clientSyncConfigurable: ClientSyncConfigurable,
    private val gsonFactory: MockableGson) {
    private var gson: Gson = Gson()

    fun formatMonthYear(date: Date?): String = converter.formatMonthYear(date)

    /**
     * Pairs every item whose reverse geo has city, state and country with its parsed ReverseGeo;
     * any exception, including a null reverseGeo string, becomes an Error.
     */
    fun loadItemsWithLocation(): DataResult {
        try {
            // parsed ReverseGeo by raw json value
            val startingHashmap = linkedMapOf<String, ReverseGeo>()
            val data = arrayListOf<Pair<ClientSyncFolderItem, ReverseGeo>>()
            // A new Gson from the factory on each load replaces the default instance made at
            // construction.
            gson = gsonFactory.getGson()
            val skipUntil = clientSyncConfigurable.lastSyncTime

            clientSyncDataHelper.findItemsWithoutGeo().forEach {
                val item = it as ClientSyncFolderItem
                // A null reverseGeo throws here and ends the whole load with an Error rather than
                // skipping the item.
                val jsonString = item.reverseGeo!!

                // check if entry exists for this value
                val reverseGeo: ReverseGeo? = if (!startingHashmap.containsKey(key = jsonString)) {
                    // this is a new entry, create it
                    // use gson to populate ReverseGeo
                    val geo = gson.fromJson(jsonString, ReverseGeo::class.java)
                    // cache for lookups
                    startingHashmap[jsonString] = geo!!
                    // Repeated json strings are parsed only once; a string that parses to null
                    // throws at the !! above.
                    geo
                } else {
                    // already parsed, reuse it
                    startingHashmap[jsonString]
                }
                reverseGeo?.let { geo ->
                    val concat = geo.city.isNullOrEmpty() or
                            geo.state.isNullOrEmpty() or
                            geo.country.isNullOrEmpty()

                    // make sure city, country, and state are all populated in reverse geo
                    if (!concat) {
                        // verify this is a real date
                        val dateTaken = item.dateTaken
                        dateTaken?.let {
                            // date must not match `skipUntil` and must not be negative
                            if (it.time != skipUntil &&
                                0L <= it.time) {
                                // add as item and reverse geo
                                data.add(item to geo)
                            }
                        }
                    }
                }
            }
            // The log tag carries a different class name.
            mLog.b(TAG, "${data.size} Items with Location Data")
            return DataResult.Success(data)
        } catch (ex: Throwable) {
            return DataResult.Error(ex)
        }
    }

    companion object {
        private const val TAG = "FolderItemDataSource"
    }
}
