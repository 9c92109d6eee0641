/*
 * Stores an ordered list of ConfigIdentifier values as one JSON string under a single preference
 * key and reads it back. Gson converts the list in both directions. An empty stored string loads
 * as an empty array.
 */
package com.minonia.mobilecomponents.android.snc.store

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bridato.syncdrive.android.model.util.PreferenceManager
import com.minonia.mobilecomponents.android.snc.model.ConfigIdentifier

class MergeOrderStore(
    private val gson: Gson,
    private val preferenceManager: PreferenceManager
) {

    fun load(): Array<ConfigIdentifier> {
        val mergeOrderJson = preferenceManager.getString3(CONFIG_MERGE_ORDER, "")!!
        val result: Array<ConfigIdentifier>
        // The empty default passed above goes straight to an empty array, so Gson never parses an
        // empty string.
        if (mergeOrderJson.isEmpty()) {
            result = arrayOf()
        } else {
            result = gson.fromJson<Array<ConfigIdentifier>>(mergeOrderJson, object : TypeToken<Array<ConfigIdentifier>>() {}.type)!!
        }
        return result
    }

    fun saveMergeOrder(mergeOrder: Array<ConfigIdentifier>) {
        val json = gson.toJson(mergeOrder)
        preferenceManager.saveString(CONFIG_MERGE_ORDER, json)
    }

    companion object {
        private const val CONFIG_MERGE_ORDER = "config_merge_order"
    }
}
