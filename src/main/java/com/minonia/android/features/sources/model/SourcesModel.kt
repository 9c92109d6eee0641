/*
 * Loads repository names from the folder provider, caches them and writes their count to
 * preferences. It saves and restores lists of selected source names as JSON string arrays in
 * preferences, writing with Gson and reading with org.json. It also holds the SparseBooleanArray
 * selection that the presenter passes in.
 */
package com.minonia.android.features.sources.model

import android.util.SparseBooleanArray
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.configuration.FeatureConfig
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.util.sync.clientsync.CloudAppFolderProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.dvapi.model.dv.repositories.Repository
import javax.inject.Provider
import org.json.JSONArray
import org.json.JSONException

class SourcesModel(
    private var log: Logger2,
    private var searchQueryResultHelper: CloudAppFolderProvider,
    private val preferencesEndPoint: PreferencesApi,
    private val featureManagerProvider: Provider<FeatureConfig>,
) {

    internal var selectedSources: SparseBooleanArray = SparseBooleanArray()
    private var repositories: ArrayList<String> = ArrayList()

    private val repositoryCountKey: String = "repository_count"

    fun fetchRepositoryNames(): ArrayList<String> {
        val repositoryList: MutableList<Repository>
        val repositoryNames = ArrayList<String>()

        // Local contents are excluded unless the "displayLocalContents" feature is enabled.
        val excludeLocalContents = featureManagerProvider.get().isFeatureEnabled("displayLocalContents").not()
        repositoryList = searchQueryResultHelper.getRepositories(excludeLocalContents).repositoryList

        for (repository in repositoryList) {
            repositoryNames.add(repository.name)
        }
        // The cache holds the same list object that is returned. getRepositoryNames gives an empty
        // list until this method has run.
        repositories = repositoryNames
        // Store the repository count
        val repositoryCount = repositoryNames.size
        // The count is written again on every fetch.
        preferencesEndPoint.putInt(repositoryCount, repositoryCountKey)
        return repositoryNames
    }

    // Reads the selected sources saved as a JSON array under the given key
    fun getSavedSelectedSources(key: String): ArrayList<String> {
        val sources = ArrayList<String>()
        val sourcesJson = preferencesEndPoint.getString2(key)!!
        // An empty stored string gives an empty list. If parsing fails, the error is logged and
        // the entries read so far are returned.
        if (sourcesJson.isNotEmpty()) {
            try {
                val jsonArray = JSONArray(sourcesJson)
                for (i in 0 until jsonArray.length()) {
                    sources.add(jsonArray.getString(i))
                }
            } catch (e: JSONException) {
                log.e("a", "ERROR in getSavedSelectedSources", e)
            }
        }
        return sources
    }

    fun getSelectedSources(): SparseBooleanArray {
        return selectedSources
    }

    fun getRepositoryNames(): List<String> {
        return repositories
    }

    fun saveSelectedSources(key: String, selectedSources: List<String>) {
        val gson = Gson()
        // For example, ["Photos","Music"] is stored as a JSON array string, which
        // getSavedSelectedSources parses back into the same list.
        val json = gson.toJson(selectedSources)
        preferencesEndPoint.putString(key, json)
    }

    fun setSelectedSources(selectedSources: SparseBooleanArray) {
        // The caller's array is kept by reference, not copied.
        this.selectedSources = selectedSources
    }
}
