/*
 * Works out which folders are backed up for photos, videos, music and documents. It joins the
 * remote configuration's include paths with user-chosen folders, stored as JSON string arrays in
 * preferences, and feature flags decide whether the saved folders are joined in. Candidate folders
 * come from a MediaStore query of images or videos: configured paths are excluded with NOT LIKE
 * clauses, rows are collapsed to one folder per bucket, and storage roots are dropped. The result
 * is held in a shared list. Before saveFilteredSources stores chosen paths, isNewPathAllowed
 * rejects paths that are already configured and storage roots; the get and collect methods read
 * these JSON keys back.
 */
package com.minonia.android.features.refinepaths

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.model.util.DataStorage
import com.minonia.android.coroutines.DispatcherProvider
import com.minonia.android.features.refinepaths.model.RefinePathFolder
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils.MediaColumns
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import com.minonia.mockable.android.os.SdkVersion
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.apache.commons.lang.ArrayUtils
import javax.inject.Provider

/**
 * Holds one mutable folder list shared by querySourceItems, collectSourcePaths and the protected
 * getters, so results of one query are visible to every holder of the returned list until the next
 * query.
 */
open class BackupPathHelper(
    private val apiConfigManager: SncConfigManager,
    private val featureManagerProvider: Provider<BaseFeatureConfig>,
    private val log: Logger2,
    private val preferencesEndPoint: PreferencesApi,
    private val gson: Gson,
    private val context: Context,
    private val dataStorage: DataStorage,
    private val contextPool: DispatcherProvider,
    private val permissionManagerProvider: dagger.internal.Provider<PermissionChecker>,
    private val build: SdkVersion) {

    /**
     * Refilled by each querySourceItems call whose content URI is non-null; the same instance is
     * returned rather than a copy.
     */
    private var sourceItems = ArrayList<RefinePathFolder>()
    /**
     * Scratch list for collectSourcePaths, cleared at the start of each synchronized call.
     */
    private var uniqueSourcePaths = ArrayList<String>()

    /**
     * Returns the source paths of documents.
     */
    fun getDocumentsSourcePaths(): Array<String> {
        // With scanPathFolderBackup on, the saved "documentsSources" folders are appended after
        // the configured ones; with it off, only the configured paths are returned.
        val featureManager = featureManagerProvider.get()
        return if (featureManager.isFeatureEnabled("scanPathFolderBackup")) {
            apiConfigManager.documentsIncludePaths.plus(selectSaved("documentsSources"))
        } else {
            apiConfigManager.documentsIncludePaths
        }
    }

    /**
     * Returns the source paths of music.
     */
    fun getMusicSourcePaths(): Array<String> {
        val featureManager = featureManagerProvider.get()
        return if (featureManager.isFeatureEnabled("scanPathFolderBackup")) {
            // Flag order matters: scanPathFolderBackup wins, so the Downloads folder is only added
            // when that flag is off and downloadFolderPath is on.
            ArrayUtils.addAll(apiConfigManager.musicIncludePaths, selectSaved("musicsSources")) as Array<String>
        } else if (featureManagerProvider.get().isFeatureEnabled("downloadFolderPath")) {
            // Environment.DIRECTORY_DOWNLOADS is "Download", so this appends "/Download" to the
            // configured music paths.
            apiConfigManager.musicIncludePaths.plus("/" + Environment.DIRECTORY_DOWNLOADS)
        } else {
            apiConfigManager.musicIncludePaths
        }
    }

    /**
     * Returns the source paths of photos.
     */
    fun getPhotosSourcePaths(): Array<String> {
        val featureManager = featureManagerProvider.get()
        // Either refineBackupPaths or scanPathFolderBackup switches photos to configured paths
        // plus the saved "photosSources" list.
        return if (featureManager.isFeatureEnabled("refineBackupPaths") ||
            featureManagerProvider.get().isFeatureEnabled("scanPathFolderBackup")) {
            apiConfigManager.picturesIncludePaths.plus(selectSaved("photosSources"))
        } else if (featureManagerProvider.get().isFeatureEnabled("downloadFolderPath")) {
            apiConfigManager.picturesIncludePaths.plus("/" + Environment.DIRECTORY_DOWNLOADS)
        } else {
            apiConfigManager.picturesIncludePaths
        }
    }

    /**
     * Method to return source paths that should be backed up as part of configuration.
     * @return the absolute path of source paths.
     */
    fun getVideosSourcePaths(): Array<String> {
        val featureManager = featureManagerProvider.get()
        // Either refineVideosBackupPaths or scanPathFolderBackup switches videos to configured
        // paths plus the saved "videosSources" list, joined with ArrayUtils.addAll.
        return if (featureManager.isFeatureEnabled("refineVideosBackupPaths") ||
            featureManagerProvider.get().isFeatureEnabled("scanPathFolderBackup")) {
            ArrayUtils.addAll(
                apiConfigManager.videosIncludePaths,
                selectSaved("videosSources")
            ) as Array<String>
        } else if (featureManagerProvider.get().isFeatureEnabled("downloadFolderPath")) {
            apiConfigManager.videosIncludePaths.plus("/" + Environment.DIRECTORY_DOWNLOADS)
        } else {
            apiConfigManager.videosIncludePaths
        }
    }

    fun getMediaContentUri(sourceType: String): Uri? {
        // From Android Q on, the URI is built for the external volume by name; older releases use
        // the fixed EXTERNAL_CONTENT_URI. Any type other than videos, including music and
        // documents, gets the images URI.
        val contentUri: Uri? = if (sourceType == "photosSources") {
            if (Build.VERSION_CODES.Q <= build.getSdkInt()) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        } else if (sourceType == "videosSources") {
            if (Build.VERSION_CODES.Q <= build.getSdkInt()) {
                MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            }
        } else {
            if (Build.VERSION_CODES.Q <= build.getSdkInt()) {
                MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            } else {
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            }
        }
        return contentUri
    }

    fun getProjection(sourceType: String): Array<String> {
        // Rows are later read by column name through getColumnIndexOrThrow, so the order here does
        // not matter, but all three columns must be present.
        val projection = arrayOf<String>(
            MediaColumns.pathColumn,
            "bucket_id",
            "bucket_display_name")
        when (sourceType) {
            "photosSources" -> {
            }
            "videosSources" -> {
            }
        }

        return projection
    }

    fun makeSelectionArgs(excludedPaths: Array<String>?): Array<String>? {
        // Rewrites the given array in place into LIKE patterns, and returns null for a null or
        // empty array so the query then has no arguments.
        return excludedPaths.toLikeArguments()
    }

    fun serializeStringList(list: List<String>): String {
        // Writes the list as a JSON array, for example ["/A","/B"] becomes the text ["/A","/B"]
        // with quotes.
        return gson.toJson(list)
    }

    fun parseStringList(json: String?): List<String> {
        // Expects a JSON array of strings; malformed text throws JsonSyntaxException, which every
        // caller here catches.
        return gson.fromJson(json, Array<String>::class.java).toList()
    }

    /**
     * Reads the user-chosen folders stored under a source type key. An empty stored value or
     * malformed JSON gives an empty array, and repeats are removed, so ["/A","/A","/B"] returns
     * ["/A","/B"].
     */
    fun selectSaved(preferencesKey: String): Array<String> {
        val savedSourcesArray = emptyArray<String>()
        val savedItems = preferencesEndPoint.getString(preferencesKey)!!
        if (savedItems.isNotEmpty()) {
            try {
                return parseStringList(savedItems).distinct().toTypedArray()
            } catch (e: JsonSyntaxException) {
                log.error("BackupPathHelper", "Exception while creating json array ", e)
            }
        }
        return savedSourcesArray
    }

    /**
     * Music, documents and any unknown type all share "allSourcesPrefsKey", so saving one of them
     * overwrites the other.
     */
    fun getPreferencesKey(sourceType: String): String {
        if (sourceType == "photosSources") {
            return "photosAllSourcesPrefsKey"
        } else if (sourceType == "videosSources") {
            return "videosAllSourcesPrefsKey"
        } else {
            return "allSourcesPrefsKey"
        }
    }

    /**
     * Returns false when newPath matches a non-empty configured path for the type or a storage
     * root. Only the configured side has its trailing slash stripped, so configured "/DCIM/"
     * rejects "/DCIM" as well as "/DCIM/". An unknown type skips the configured check and only the
     * roots are compared.
     */
    fun isNewPathAllowed(sourceType: String, newPath: String): Boolean {
        val containedIn = { sourcePaths: Array<String>? ->
            sourcePaths?.firstOrNull { defaultPath ->
                defaultPath.isNotEmpty() && (
                    newPath == defaultPath || newPath == stripTrailingSlash(defaultPath))
            }
        }
        log.debug("BackupPathHelper", "checkNewPathAllowedToBackup(), sourceType: %s, newPath: %s", sourceType, newPath)
        // Each rule set joins exclude and include paths with the shared and media excluded paths,
        // so a path already covered either way is refused.
        val apiSourcePaths: Array<String>? = when (sourceType) {
            "photosSources" -> BackupPathRules.getPhotosBackupPaths(apiConfigManager)
            "videosSources" -> BackupPathRules.getVideosBackupPaths(apiConfigManager)
            "musicsSources" -> BackupPathRules.getMusicBackupPaths(apiConfigManager)
            "documentsSources" -> BackupPathRules.getDocumentsBackupPaths(apiConfigManager)
            else -> null
        }
        containedIn(apiSourcePaths)?.let {
            log.debug("BackupPathHelper", "checkNewPathAllowedToBackup(), contains in: %s", it)
            return false
        }
        /*  Check if the newPath is not one of the backup root paths. */
        dataStorage.getStorageRoots()?.let { rootPaths ->
            for (rootPath in rootPaths) {
                // Same comparison as containedIn: root "/storage/emulated/0/" rejects both that
                // path and "/storage/emulated/0".
                if (rootPath!!.isNotEmpty() && (newPath == rootPath || newPath == stripTrailingSlash(rootPath))) {
                    log.debug("BackupPathHelper", "checkNewPathAllowedToBackup(), contains in root: %s", rootPath)
                    return false
                }
            }
        }
        return true
    }

    /**
     * Collects and saves the allowed sources on the injected dispatcher.
     */
    fun saveAllowedSources(sourceType: String) {
        // Runs on GlobalScope and returns at once, so callers cannot wait for the write. The
        // stored list reflects the query at the moment the coroutine runs.
        GlobalScope.launch(contextPool.defaultDispatcher)
        {
            // Stored under the per-type "AllSources" key from getPreferencesKey, not under the
            // plain source type key that selectSaved reads.
            val sourceItems = collectSourcePaths(sourceType)
            val serialized = serializeStringList(sourceItems)
            preferencesEndPoint.putString(getPreferencesKey(sourceType), serialized)
        }
    }

    /**
     * Writes the same candidate list once for each of the four source types, keeping for each type
     * only the paths isNewPathAllowed accepts. The lists are stored under the plain type keys that
     * selectSaved and collectAllSavedPaths read.
     */
    fun saveFilteredSources(excludedPaths: ArrayList<String>) {
        // 0..3 covers exactly the four entries of sourceTypes.
        for (index in 0..3) {
            val sourceType: String = sourceTypes[index]
            val finalExcludedPaths: List<String> = excludedPaths.filter { isNewPathAllowed(sourceType, it) }
            val json = gson.toJson(finalExcludedPaths)
            preferencesEndPoint.putString(sourceType, json)
        }
    }

    fun querySourceItems(sourceType: String): ArrayList<RefinePathFolder> {
        val contentUri = getMediaContentUri(sourceType)
        // Builds the folder list into the shared sourceItems instance and returns it. If the
        // permission check fails, the list is left cleared and only the root filtering below runs.
        return sourceItems.apply {
            contentUri?.let {
                val trash = arrayListOf<String>()
                val projection = getProjection(sourceType)
                // Kotlin's plus builds a new array, so converting it in place into LIKE arguments
                // below does not alter the configuration arrays. Types other than photos and
                // videos get no exclusions at all.
                val excludedPaths = when (sourceType) {
                    "photosSources" -> apiConfigManager.picturesIncludePaths.plus(apiConfigManager.getSharedExcludedPath()).plus(apiConfigManager.picturesExcludePaths).plus(apiConfigManager.getMediaExcludedPath())
                    "videosSources" -> apiConfigManager.videosIncludePaths.plus(apiConfigManager.getSharedExcludedPath()).plus(apiConfigManager.videosExcludePaths).plus(apiConfigManager.getMediaExcludedPath())
                    else -> null
                }
                // Only the array size is used here, so this must see the same number of paths as
                // makeSelectionArgs, which rewrites them into patterns afterwards.
                val finalExcluded = buildNotLikeSelection(excludedPaths)
                val finalParameters = makeSelectionArgs(excludedPaths)
                // The list is cleared only after the selection is built, so a failed query leaves
                // it empty rather than holding the previous result.
                clear()
                val permissionChecker = permissionManagerProvider.get()
                if (permissionChecker.checkPermissions(context, permissionChecker.getRequiredPermissions())) {
                    val cursor: Cursor? =
                        context.contentResolver.query(contentUri, projection, finalExcluded, finalParameters, null)
                    if (cursor != null) {
                        try {
                            cursor.use {
                                if (it.moveToFirst()) {
                                    log.debug(
                                        "BackupPathHelper",
                                        "populateSourceItems(), cursor.count: %d",
                                        it.count
                                    )
                                    // Folders are de-duplicated by bucket id, so the first row
                                    // seen for a bucket wins. Buckets with the same name but a
                                    // different id are kept.
                                    do {
                                        val bucketId = it.getInt(it.getColumnIndexOrThrow("bucket_id"))
                                        val name = it.getString(it.getColumnIndexOrThrow("bucket_display_name"))
                                        var dataPath: String? = it.getString(it.getColumnIndexOrThrow(MediaColumns.pathColumn))
                                        // Paths without a leading slash get one, so
                                        // "DCIM/Camera/a.jpg" becomes "/DCIM/Camera/a.jpg" before
                                        // the folder is cut out.
                                        if (!dataPath!!.startsWith("/")) {
                                            dataPath = "/" + dataPath
                                        }
                                        log.debug("BackupPathHelper", "populateSourceItems(), folder: $name, dataPath: $dataPath")
                                        if (name != null && dataPath != null && !trash.contains(bucketId.toString())) {
                                            trash.add(bucketId.toString())
                                            // The folder path is everything before the last slash:
                                            // "/storage/emulated/0/DCIM/Camera/a.jpg" gives
                                            // "/storage/emulated/0/DCIM/Camera".
                                            add(
                                                RefinePathFolder(
                                                    dataPath.substring(
                                                        0,
                                                        dataPath.lastIndexOf("/")
                                                    ), name, bucketId, null
                                                )
                                            )
                                        }
                                    } while (it.moveToNext())
                                }
                            }
                        } catch (e: Exception) {
                            // Any failure while reading rows is logged; folders added before the
                            // failure stay in the list.
                            log.error("BackupPathHelper", "Exception in populateSourceItems", e)
                        }
                    }
                }
            }
            // Exclude root paths from the source items
            dataStorage.getStorageRoots()?.let {
                for (fileSystemPath in it) {
                    if (fileSystemPath.isNotEmpty() && isNotEmpty()) {
                        // Removes any folder whose path equals a storage root, with or without
                        // that root's trailing slash, so whole volumes are never offered as
                        // sources.
                        removeAll { samePathFolder -> samePathFolder.path == fileSystemPath || samePathFolder.path == stripTrailingSlash(fileSystemPath) }
                    }
                }
            }
        }
    }

    protected fun getSourceItems(): ArrayList<RefinePathFolder> {
        return sourceItems
    }

    protected fun getContext(): Context {
        return context
    }

    protected fun getDataStorage(): DataStorage {
        return dataStorage
    }

    protected fun getLogger(): Logger2 {
        return log
    }

    /**
     * Merges the saved lists of all four source types in type order, keeping the first occurrence
     * of each path. Empty or malformed stored JSON adds nothing.
     */
    fun collectAllSavedPaths(): ArrayList<String> {
        val allSavedPaths = arrayListOf<String>()
        for (p in 0..3) {
            val key = sourceTypes[p]
            val savedJson = preferencesEndPoint.getString(key)!!
            var sourcePaths : List<String>

            if (savedJson.isNotEmpty()) {
                try {
                    sourcePaths = parseStringList(savedJson)
                } catch (e: JsonSyntaxException) {
                    log.error("BackupPathHelper", "Exception while creating json array ", e)
                    sourcePaths = listOf()
                }
            } else {
                sourcePaths = listOf()
            }
            sourcePaths.forEach { path ->
                if (!allSavedPaths.contains(path))
                    allSavedPaths.add(path)
            }
        }
        return allSavedPaths
    }

    /**
     * Synchronized because it reads the shared sourceItems list and appends to uniqueSourcePaths.
     * uniqueSourcePaths is cleared at the start of each call, and distinct() removes the repeats
     * from the returned list.
     */
    @Synchronized
    fun collectSourcePaths(sourceType: String): List<String> {
        uniqueSourcePaths.clear()
        // map is used only for its side effect of adding each folder path; two buckets whose files
        // sit in the same folder give the same path twice.
        val newSources = querySourceItems(sourceType).map { folder -> uniqueSourcePaths.add(folder.path) }
        return uniqueSourcePaths.distinct()
    }

    /**
     * Like selectSaved but keeps repeats and returns a List; an empty stored value or malformed
     * JSON gives an empty list.
     */
    fun readStoredList(prefsKey: String): List<String> {
        val saved = preferencesEndPoint.getString(prefsKey)!!
        var result = listOf<String>()
        if (saved.isNotEmpty()) {
            try {
                result = parseStringList(saved)
            } catch (e: JsonSyntaxException) {
                log.error("BackupPathHelper", "Exception while creating json array ", e)
            }
        }
        return result
    }

    companion object {
        /**
         * Order sets the order of the loops in saveFilteredSources and collectAllSavedPaths.
         */
        private val sourceTypes = arrayOf (
            "photosSources",
            "videosSources",
            "musicsSources",
            "documentsSources"
        )
        /**
         * Adds % to args for SQL LIKE queries.
         */
        fun toLikePattern(path: String): String {
            // "/DCIM" gives "%DCIM%" and "Pictures" gives "%Pictures%". With scoped storage,
            // "//DCIM" anchors at the start as "DCIM%"; otherwise one slash is removed and it
            // gives "%/DCIM%".
            if (path.startsWith("/")) {
                return if (MediaStoreUtils.isExternalStorageScoped() && path.startsWith("//")) {
                    "${path.removePrefix("//")}%"
                } else {
                    "%${path.removePrefix("/")}%"
                }
            }
            return "%$path%"
        }

        fun stripTrailingSlash(path: String): String {
            // Removes only one trailing slash: "/sdcard/" becomes "/sdcard", and "/sdcard//"
            // becomes "/sdcard/".
            return if (path.endsWith("/")) path.substring(0, path.length - 1) else path
        }


        // Converts the given paths in place into LIKE arguments.
        fun Array<String>?.toLikeArguments(): Array<String>? {
            if (this.isNullOrEmpty()) {
                return null
            }
            for (i in indices) {
                this[i] = toLikePattern(this[i])
            }
            return this
        }

        /**
         * Emits one NOT LIKE placeholder per path, joined with AND. Three paths give three
         * clauses, matching the three arguments from toLikeArguments. Null or empty input gives
         * null, so the query is unfiltered.
         */
        @JvmStatic protected fun buildNotLikeSelection(allExclude: Array<String>?): String? {
            if (allExclude.isNullOrEmpty()) {
                return null
            }
            val mediaSelection: StringBuilder = StringBuilder()
                .append(MediaColumns.pathColumn)
                .append(" NOT LIKE ? ")

            for (i in 1 until allExclude.size) {
                mediaSelection
                    .append("AND ")
                    .append(MediaColumns.pathColumn)
                    .append(" NOT  LIKE ? ")
            }
            return mediaSelection.toString()
        }

        const val INITIAL_INDEX: Int = 0
    }

    /**
     * Path sets that isNewPathAllowed refuses for each type; documents leave out the media
     * excluded path.
     */
    object BackupPathRules {

        fun getPhotosBackupPaths(apiConfigManager: SncConfigManager): Array<String> =
            (apiConfigManager.picturesExcludePaths + apiConfigManager.picturesIncludePaths +
                    apiConfigManager.getSharedExcludedPath() +
                    apiConfigManager.getMediaExcludedPath())

        fun getVideosBackupPaths(apiConfigManager: SncConfigManager): Array<String> =
            (apiConfigManager.videosExcludePaths + apiConfigManager.videosIncludePaths +
                    apiConfigManager.getSharedExcludedPath() +
                    apiConfigManager.getMediaExcludedPath())

        fun getMusicBackupPaths(apiConfigManager: SncConfigManager): Array<String> =
            (apiConfigManager.musicExcludePaths + apiConfigManager.musicIncludePaths +
                    apiConfigManager.getSharedExcludedPath() +
                    apiConfigManager.getMediaExcludedPath())

        fun getDocumentsBackupPaths(apiConfigManager: SncConfigManager): Array<String> =
            ( apiConfigManager.documentsExcludePaths + apiConfigManager.documentsIncludePaths +
                    apiConfigManager.getSharedExcludedPath())

    }

}
