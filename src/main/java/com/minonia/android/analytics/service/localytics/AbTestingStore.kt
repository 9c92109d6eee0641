/*
 * Persists the A/B-test screen details as one JSON string in SharedPreferences under a single key,
 * using Gson in both directions. Writers clear or replace the whole list. Each read parses the
 * full list again and returns the first entry whose screenKey matches.
 */
package com.minonia.android.analytics.service.localytics

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.minonia.android.util.Logger2

import java.lang.reflect.Type

class AbTestingStore(
    private val sharedPreferences: SharedPreferences,
    private val gson: Gson,
    private val log: Logger2
) {

    fun clearScreenDetails() {
        // apply() updates the in-memory preferences at once and writes to disk later, so a read
        // right after this already sees the removal.
        sharedPreferences.edit()
            .remove(PREF_KEY_AB_TESTING)
            .apply()
    }

    fun saveScreenDetails(abTestingList: Collection<AbTestingScreenDetails>) {
        val json = gson.toJson(abTestingList)
        sharedPreferences.edit()
            .putString(PREF_KEY_AB_TESTING, json)
            .apply()
    }

    fun getScreenDetails(screenKey: String?): AbTestingScreenDetails? {
        // A blank stored string is treated the same as an absent one.
        val abTestingString = sharedPreferences.getString(PREF_KEY_AB_TESTING, null)?.let { string ->
            if (string.isBlank()) {
                null
            } else {
                string
            }
        }
        val jsonAttributesFromPrefs: List<AbTestingScreenDetails>? = abTestingString?.let { string ->
            kotlin.runCatching {
                gson.fromJson<List<AbTestingScreenDetails>?>(
                    string,
                    getAbTestingScreenDetailsListType()
                )
            }.onFailure {
                log.error(TAG, "getScreenDetails exception during attributes parsing by Gson", it)
            }.getOrNull()
        }
        return jsonAttributesFromPrefs?.find { it.screenKey == screenKey }
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type, so Gson builds
     * AbTestingScreenDetails items rather than untyped maps.
     */
    private fun getAbTestingScreenDetailsListType(): Type =
        object : TypeToken<List<AbTestingScreenDetails>>() {}.type

    companion object {
        private const val PREF_KEY_AB_TESTING = "ab_testing"
        private const val TAG = "AbTestingStore"
    }

}
