/*
 * Stores per-key source selections in preferences as JSON arrays of path strings, and lists the
 * source folders that can be chosen. getSourceItems wraps each folder returned by backupPathHelper
 * in an unselected SourceItemModel. When the allowed list is non-empty, it keeps only the folders
 * whose path contains a separator followed by an allowed name. resetPreference sets the boolean
 * flag that hasPreference reads back.
 */
package com.minonia.android.features.refinepaths.model

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.minonia.android.features.refinepaths.BackupPathHelper
import com.minonia.android.features.refinepaths.scanpaths.ScanPathsProvider
import com.minonia.android.util.Logger2
import java.io.File

class SourcesStore(
    private val log: Logger2,
    private val preferencesEndPoint: PreferencesApi,
    private val backupPathHelper: BackupPathHelper,
    private val gson: Gson,
    private val scanPathsConfigurable: ScanPathsProvider,
) {

    companion object {
        private const val LOGTAG = "d"
    }

    fun getSelectedSources(prefsKey : String) : List<String> {
        var paths : List<String> = emptyList()
        val selectedPathRawString = preferencesEndPoint.getString2(prefsKey)
        // The !! throws if no string is stored under the key. An empty string gives an empty list,
        // and so does malformed JSON, which is logged.
        selectedPathRawString!!.let { mediaTypeBucketString->
            if(mediaTypeBucketString.isNotEmpty()){
                try  {
                    val stringArray = gson.fromJson(mediaTypeBucketString, Array<String>::class.java)
                    paths = stringArray.toList()
                } catch (e : JsonSyntaxException){
                    log.e(LOGTAG, "Exception while creating json array ", e)
                }
            }
        }
        return paths
    }

    fun getSourceItems(sourceType : String) : ArrayList<SourceItemModel>{
        val list = backupPathHelper.querySourceItems(sourceType)
        val sourceItems = ArrayList<SourceItemModel>(list.size)
        list.forEach { folderItem -> sourceItems.add(SourceItemModel(folderItem)) }
        val allowedList = scanPathsConfigurable.getAllowedList().allowedMediaFolders

        if(allowedList.isEmpty()) return sourceItems

        return sourceItems.filterTo(ArrayList()) { item ->  // in case allowed list is available
            val sourcePath = item.sourceItem.path
            log.d(LOGTAG," isPresentInAllowedPath sourcePath $sourcePath")
            // The match ignores case and tests for a substring. For example, "dcim" keeps
            // "/storage/emulated/0/DCIM/Camera" and also "/x/DCIMold".
            allowedList.any{allowed -> sourcePath.contains(File.separator+allowed,true)}}
    }

    fun hasPreference(key : String) = preferencesEndPoint.getBoolean2(key)

    fun saveSelectedSources(key : String, selectedSources : List<String>){
        val json = gson.toJson(selectedSources)
        preferencesEndPoint.putString(key,json)
    }

    fun resetPreference(key : String){
        // Stores true under the key, which is the value hasPreference returns afterwards.
        preferencesEndPoint.putBoolean(key,true)
    }
}
