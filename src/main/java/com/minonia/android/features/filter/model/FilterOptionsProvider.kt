/*
 * Supplies filter names and ids for a screen type, and stores each screen's checked filters as
 * JSON under a preference key. Names and ids come from separate lookups keyed on the same type
 * strings. saveSelectedFilters writes an id-to-boolean map, and loadSelectedFilters parses that
 * map back into a SparseBooleanArray.
 */
package com.minonia.android.features.filter.model

import android.content.res.Resources
import android.util.SparseBooleanArray
import com.att.personalcloud.R
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.minonia.android.features.filter.FilterIds
import com.minonia.android.stories.api.StoriesFeature
import org.json.JSONObject
import javax.inject.Provider

class FilterOptionsProvider(private val resources: Resources,
                            private val preferencesEndPoint: PreferencesApi,
                            private val featureManagerProvider: Provider<FeatureConfig>,
                            private val storiesFeatureFlag: StoriesFeature) {


    var filters: ArrayList<FilterDataModel> = ArrayList()
    var selectedFilters: SparseBooleanArray = SparseBooleanArray()

    fun getFilterNames(type: String): Array<String> {
        // GALLERY and GALLERY_MAP return the same string array; any other type gets an empty
        // array.
        return when (type) {
            "GALLERY" -> {
                featureManagerProvider.get().isServerHighlightsEnabled()
                resources.getStringArray(R.array.filterby_list_gallery)
            }
            "GALLERY_MAP" -> {
                resources.getStringArray(R.array.filterby_list_gallery)
            }
            else ->{
                emptyArray()
            }
        }
    }

    fun getFilterIds(type: String): IntArray {
        // Unknown types get a single id of 0, while getFilterNames gives them no names, so the two
        // arrays differ in length for those types.
        return when (type) {
            "GALLERY" -> {
                featureManagerProvider.get().isServerHighlightsEnabled()
                FilterIds.ids()
            }
            "GALLERY_MAP" -> {
                FilterIds.ids()
            }
            else -> intArrayOf(0)
        }
    }

    /**
     * Loads selected items of search by list from internal store.
     */
    fun loadSelectedFilters(key: String): SparseBooleanArray {
        val selectedFilters = SparseBooleanArray()
        val jsonString = preferencesEndPoint.getString2(key)
        // An empty stored string yields an empty result. Otherwise each key must parse as an int
        // and each value must be a JSON boolean, or toInt or the cast throws. For example,
        // {"3":true,"7":false} maps 3 to true and 7 to false.
        if (jsonString.isNotEmpty()) {
            val jsonObject = JSONObject(jsonString)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key: String = iterator.next()
                val intValueKey = key.toInt()
                val booleanValue: Boolean = jsonObject.get(key) as Boolean
                selectedFilters.put(intValueKey, booleanValue)
            }
        }
        return selectedFilters
    }

    /**
     * Save selected items of search by list to internal store.
     */
    fun saveSelectedFilters(key: String, selectedFilters: SparseBooleanArray) {
        val selectedMap: MutableMap<Int, Boolean> = HashMap()
        val gson = Gson()
        val count: Int = selectedFilters.size()
        for (i in 0 until count) {
            // Gson writes the Int keys as JSON strings, for example {"3":true}, which is the shape
            // loadSelectedFilters reads back.
            selectedMap[selectedFilters.keyAt(i)] = selectedFilters.valueAt(i)
        }
        preferencesEndPoint.putString(key, gson.toJson(selectedMap))
    }
}
