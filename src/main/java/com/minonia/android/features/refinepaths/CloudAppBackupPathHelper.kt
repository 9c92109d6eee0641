/*
 * Queries the media store once for each requested source type and merges the resulting cursors. It
 * turns each row's path column into a File and then drops files whose parent folder is a storage
 * root. The context, logger, source item list and data storage come from the BackupPathHelper base
 * class getters. Cursors already opened are closed if a later query throws, and the merged cursor
 * is closed after it has been read.
 */
package com.minonia.android.features.refinepaths

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.MergeCursor
import com.google.gson.Gson
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.model.util.DataStorage
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import com.minonia.mockable.android.os.SdkVersion
import java.io.File
import javax.inject.Provider

class CloudAppBackupPathHelper(
    apiConfigManager: SncConfigManager,
    featureManagerProvider: Provider<BaseFeatureConfig>,
    log: Logger2,
    preferencesEndPoint: PreferencesApi,
    gson: Gson,
    context: Context,
    dataStorage: DataStorage,
    contextPool: DispatcherProvider,
    permissionManagerProvider: dagger.internal.Provider<PermissionChecker>,
    build: SdkVersion
) : BackupPathHelper(apiConfigManager, featureManagerProvider, log, preferencesEndPoint,
    gson, context, dataStorage, contextPool, permissionManagerProvider, build) {

    /**
     * The query cursors are not closed where they are opened; they are closed through the
     * MergeCursor or in the catch block below, so the lint warning is suppressed.
     */
    @SuppressLint("Recycle")
    fun collectSourceFiles(
        sourceTypes: List<String>,
        pathsToBeFiltered: Array<String>
    ): ArrayList<File> {
        // Every cursor opened so far is kept here so that all of them can be closed if a later
        // query fails.
        val cursorList = ArrayList<Cursor>()
        try {
        // Source types with no content URI, and queries that return null, add nothing, so the list
        // may hold fewer cursors than sourceTypes has entries, or none at all.
        sourceTypes.mapNotNullTo(cursorList) { sourceType ->
            getMediaContentUri(sourceType)?.let {
                val projection = getProjection(sourceType)
                val selection = BackupPathHelper.buildNotLikeSelection(
                    pathsToBeFiltered
                )
                val selectionArgs = pathsToBeFiltered.toLikeArguments()
                getContext().contentResolver.query(
                    it,
                    projection,
                    selection,
                    selectionArgs,
                    null
                )
            }
        }
        } catch (e: Exception) {
            // Closing the cursors before rethrowing keeps a failed query from leaking the cursors
            // opened before it.
            cursorList.forEach { it.close() }
            throw e
        }
        // With no cursors the MergeCursor is empty, moveToFirst returns false, and an empty list
        // is returned.
        return MergeCursor(cursorList.toTypedArray()).let { cursor ->
            val sourceFileList = ArrayList<File>()
            try {
                getSourceItems().clear()
                if (cursor.moveToFirst()) {
                    getLogger().d(TAG, "populateSourceItems(), cursor.count: %d", cursor.count)
                    do {
                        val dataPath =
                            cursor.getString(cursor.getColumnIndexOrThrow(MediaFileUtils.MediaColumns.pathColumn)).let {
                                // Paths are given a leading slash so File.parent matches the
                                // absolute storage roots, e.g. "DCIM/a.jpg" becomes "/DCIM/a.jpg".
                                if (it.startsWith("/")) {
                                    it
                                } else {
                                    "/$it"
                                }
                            }
                        getLogger().d(TAG, "populateSourceItems(), dataPath: $dataPath")
                        sourceFileList.add(File(dataPath))
                    } while (cursor.moveToNext())
                }
            } catch (e: SecurityException) {
                // A SecurityException is logged and swallowed, and the files read before it stay
                // in the returned list.
                getLogger().d(TAG, "populateSourceItems() - security exception ", e)
            } finally {
                // Closing the MergeCursor also closes every cursor it wraps.
                cursor.close()
            }

            // Drop files that sit directly in a storage root
            getDataStorage().storageRoots?.let { safeStorageRoots ->
                for (storageRoot in safeStorageRoots) {
                    // Each root is compared as given and after stripTrailingSlash, because
                    // File.parent has no trailing slash: "/storage/emulated/0/a.jpg" has parent
                    // "/storage/emulated/0" and is removed, while "/storage/emulated/0/DCIM/a.jpg"
                    // is kept.
                    if (storageRoot.isNotEmpty() && sourceFileList.isNotEmpty()) {
                        sourceFileList.removeAll {
                            it.parent == storageRoot || it.parent == stripTrailingSlash(
                                storageRoot
                            )
                        }
                    }
                }
            }

            return sourceFileList
        }
    }

    companion object {
        private const val TAG = "a"
    }
}
