package com.minonia.android.features.sort.model

import android.content.Context
import com.att.personalcloud.R
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi

/**
 * Holds the sort choices per adapter type and reads or writes the chosen option through the
 * preferences store, keeping the last read value in selectedOption.
 */
class SortOptionsModel constructor(
    private val context: Context,
    private val preferencesEndPoint: PreferencesApi
) {

    var selectedOption = 0
    var currentAdapterType = ""

    /**
     * Returns the display labels for an adapter type; GALLERY and GALLERY_FAVORITES share one
     * list, and any other type gets an empty array.
     */
    fun getSortOptions(adapterType: String): Array<String> {
        return when (adapterType) {
            "GALLERY" -> context.resources.getStringArray(R.array.timeline_groupby_list)
            "GALLERY_FAVORITES" -> context.resources.getStringArray(R.array.timeline_groupby_list)
            "GALLERY_ALBUMS" -> context.resources.getStringArray(R.array.sort_by_list_albums)
            "GALLERY_MAP" -> context.resources.getStringArray(R.array.sort_by_locations)
            "GALLERY_PRINT_FOLDER" -> context.resources.getStringArray(R.array.sort_by_print_folder)
            else -> arrayOf()
        }
    }

    /**
     * Reads the stored sort option of the given adapter type and keeps it as the selected option.
     * @param prefKey String -> shared preference key name
     * @param adapterType  String -> adapter type
     * @return the stored sort option
     */
    internal fun resolveSortOption(prefKey: String, adapterType: String): Int {
        // The fallback differs per type: 5 for GALLERY_ALBUMS, 9 for GALLERY_PRINT_FOLDER and 0
        // for every other type, including unknown ones.
        selectedOption = when (adapterType) {
            "GALLERY" -> preferencesEndPoint.getIntOrDefault(0, prefKey)
            "GALLERY_FAVORITES" -> preferencesEndPoint.getIntOrDefault(0, prefKey)
            "GALLERY_ALBUMS" -> preferencesEndPoint.getIntOrDefault(5, prefKey)
            "GALLERY_MAP" -> preferencesEndPoint.getIntOrDefault(0, prefKey)
            "GALLERY_PRINT_FOLDER" -> preferencesEndPoint.getIntOrDefault(9, prefKey)
            else -> preferencesEndPoint.getIntOrDefault(0, prefKey)
        }
        return selectedOption
    }

    /**
     * Stores the given sort option.
     * @param sortOption Int -> sort option constant
     * @param prefsKey String -> shared preference key name
     */
    internal fun saveSortOption(sortOption: Int, prefsKey: String) {
        // Only writes the value; selectedOption is not updated here, so it keeps the last value
        // read until resolveSortOption runs again.
        preferencesEndPoint.putInt(sortOption, prefsKey)
    }
}
