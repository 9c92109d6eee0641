/*
 * Queries the Android MediaStore for two things: the folders (buckets) that hold files of the
 * requested source types, and the file count and total size of one bucket. Both queries first turn
 * source types into a SQL selection. Photos, videos and music match on MediaStore media type
 * through MediaTypeMapper, and documents match on file-name extensions from the config manager.
 * filterSourceTypes drops types whose permission is missing, and getMediaUris decides whether one
 * external volume or each storage volume is queried. getFoldersList turns each cursor row into a
 * RefinePathFolder through the asset scanner, fills album ids for items of one data class type,
 * and removes storage roots from the result.
 */
package com.minonia.android.features.scanpathalbums.local

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.compose.foundation.text.s
import com.bridato.syncdrive.android.model.configuration.SncConfigManager
import com.bridato.syncdrive.android.model.permission.PermissionChecker
import com.bridato.syncdrive.android.model.util.DataStorage
import com.minonia.android.assetscanner.integration.util.MediaQueryHelper
import com.minonia.android.features.refinepaths.BackupPathHelper
import com.minonia.android.features.refinepaths.model.RefinePathFolder
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.impl.AssetScanner
import com.minonia.mobilecomponents.android.assetscanner.util.MediaCursorMapper
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import com.minonia.mockable.android.os.SdkVersion
import dagger.internal.Provider

/**
 * Holds no mutable state of its own: every call builds its selection, queries the content resolver
 * and returns a fresh result, so calls may come in any order.
 */
class LocalFolderScanner(
    private val log: Logger2,
    private val apiConfigManager: SncConfigManager,
    private val build: SdkVersion,
    private val context: Context,
    private val dataStorage: DataStorage,
    private val permissionManagerProvider: Provider<PermissionChecker>,
    private val localFileBrowserImplFactory: AssetScanner.AssetScannerCreator,
    private val assetScannerUtil: MediaQueryHelper,
    private val backupPathHelper: BackupPathHelper,
    private val mediaStoreHelper: MediaFileUtils,
) {

    /**
     * The projection and aggregate column constants here fix the cursor column indexes that
     * getFolderInfos and getFoldersList read by position.
     */
    companion object {
        private const val TAG = "a"
        private const val COL_BUCKET_ID = "bucket_id"
        private const val COL_BUCKET_DISPLAY_NAME = "bucket_display_name"
        private const val COL_BUCKET_INDEX = 2
        private const val SOURCE_TYPE_PHOTOS = "photos.sync"
        private const val SOURCE_TYPE_VIDEOS = "videos.sync"
        private const val SOURCE_TYPE_MUSIC = "music.sync"
        private const val SOURCE_TYPE_DOCUMENT = "document.sync"

        /**
         * Appends bucket id and display name after the base projection, so their indexes are
         * baseProjection.size and baseProjection.size + 1 (see FOLDER_ID_COLUMN and
         * FOLDER_NAME_COLUMN).
         */
        private val FOLDER_INFO_PROJECTION = MediaCursorMapper.baseProjection + arrayOf(
            COL_BUCKET_ID,
            COL_BUCKET_DISPLAY_NAME,
        )
        /**
         * Aggregate projection for getFolderInfos: the cursor's column 0 is the row count and
         * column 1 is the summed size.
         */
        private val FOLDER_INFO_COLUMNS = arrayOf(
            "count(${MediaStore.MediaColumns._ID})",
            "sum(${MediaStore.MediaColumns.SIZE})"
        )
        /**
         * Types guarded by the sync permissions in filterSourceTypes; documents are listed apart
         * because they are guarded by storage access instead.
         */
        private val MEDIA_SOURCE_TYPES = arrayOf(
            SOURCE_TYPE_PHOTOS,
            SOURCE_TYPE_VIDEOS,
            SOURCE_TYPE_MUSIC,
        )
        private val DOCUMENT_SOURCE_TYPES = arrayOf(SOURCE_TYPE_DOCUMENT)
        /**
         * Column index of the count in the FOLDER_INFO_COLUMNS cursor.
         */
        const val DEFAULT_INDEX = 0

        /**
         * Must stay in step with FOLDER_INFO_PROJECTION: if a column is inserted before bucket_id,
         * both indexes shift.
         */
        private val FOLDER_ID_COLUMN = MediaCursorMapper.baseProjection.size
        private val FOLDER_NAME_COLUMN = MediaCursorMapper.baseProjection.size.inc()

        /**
         * Resolves a scan path (a source type such as "photos.sync") to the media type the folder
         * item query filters on, as MediaTypeMapper maps it; documents resolve to 0.
         */
        val folderIdResolver = FolderIdResolver
    }

    /**
     * Exposes MediaTypeMapper through the companion's folderIdResolver; it adds no mapping of its
     * own.
     */
    object FolderIdResolver {
        fun resolveId(sourceType: String): Int = MediaTypeMapper.getMediaType(sourceType)
    }

    object MediaTypeMapper {
        /**
         * The values 1, 2 and 3 equal MediaStore's MEDIA_TYPE_IMAGE, MEDIA_TYPE_AUDIO and
         * MEDIA_TYPE_VIDEO, so they can be bound straight into a media_type condition; unknown
         * types, documents included, give 0.
         */
        fun getMediaType(sourceType: String): Int = when (sourceType) {
            SOURCE_TYPE_PHOTOS -> 1
            SOURCE_TYPE_MUSIC -> 2
            SOURCE_TYPE_VIDEOS -> 3
            else -> 0
        }
    }

    /**
     * Removes source types the app may not read, keeping the input order; e.g. with
     * ["photos.sync", "document.sync"] and no storage access the result is ["photos.sync"]. An
     * empty result makes getFoldersList return an empty list.
     */
    fun filterSourceTypes(sourceTypes: List<String>): List<String> {
        val permissionHelper = permissionManagerProvider.get()
        var filteredSourceTypes = sourceTypes
        if (s.o(filteredSourceTypes, MEDIA_SOURCE_TYPES.asList())) {
            if (!permissionHelper.checkPermissions(
                    context,
                    permissionHelper.getPermissionsForSync()
                )
            ) {
                // Drops all three media types together when the sync permissions are not granted.
                filteredSourceTypes = filteredSourceTypes.filter { sourceType ->
                    !MEDIA_SOURCE_TYPES.contains(sourceType)
                }
            }
        }

        if (s.o(sourceTypes, DOCUMENT_SOURCE_TYPES.asList())) {
            if (!permissionHelper.hasStorageAccess()) {
                // Filters the already-filtered list, so removals from the media check above are
                // kept.
                filteredSourceTypes = filteredSourceTypes.filter { sourceType ->
                    !DOCUMENT_SOURCE_TYPES.contains(sourceType)
                }
            }
        }
        return filteredSourceTypes
    }

    /**
     * Below Android R, each storage volume name from mediaStoreHelper gets its own Files URI, so
     * callers run one query per volume and must merge the results; from R on, the single external
     * volume URI covers all of them.
     */
    fun getMediaUris(): List<Uri> =
        if (!SdkVersion.isAtLeastR()) {
            // query the android storage for every existing volume independently (e.g. SD card)
            mediaStoreHelper.getStorageVolumes().map { storageVolume ->
                MediaStore.Files.getContentUri(storageVolume)
            }
        } else {
            listOf(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL))
        }

    // Return a pair of total count and size of a folder
    fun getFolderInfos(bucketId: Int, sourceTypes: List<String>): Pair<Int, Long> {
        // Builds one selection with positional "?" placeholders, so the order of the appends must
        // match the order of args.add calls.
        val whereBuffer = StringBuffer()
        val args = ArrayList<String>()
        val currentSourceTypes = sourceTypes.filter { it != SOURCE_TYPE_DOCUMENT }
        // True exactly when the input held "document.sync"; documents cannot be matched by media
        // type, so they get an extension clause ORed onto the media-type list.
        val isDocumentFile = (currentSourceTypes.size != sourceTypes.size)

        // For ["photos.sync", "document.sync"] with extensions ["pdf"] the full selection is
        // "bucket_id=? AND (media_type IN(?)OR(_display_name LIKE ?))" with args [bucketId, "1",
        // "%.pdf"].
        whereBuffer.append("$COL_BUCKET_ID=? AND ")

        if (isDocumentFile) {
            whereBuffer.append("(")
        }

        whereBuffer.append("${MediaStore.Files.FileColumns.MEDIA_TYPE} IN(")
        // The bucket id is added after the "IN(" text, but it is still the first argument because
        // bucket_id=? is the first placeholder.
        args.add(bucketId.toString())

        // One "?" per non-document type, comma separated, each bound to its MediaTypeMapper value.
        currentSourceTypes.forEachIndexed { index, sourceType ->
            whereBuffer.append("?")
            args.add(MediaTypeMapper.getMediaType(sourceType).toString())
            if (index < currentSourceTypes.size - 1) {
                whereBuffer.append(",")
            }
        }
        whereBuffer.append(")")

        // The opening parenthesis added above is closed by the final "))" so the document OR stays
        // inside the bucket condition.
        if (isDocumentFile) {
            val docExtensions = apiConfigManager.documentExtensions
            whereBuffer.append("OR(")
            docExtensions.forEachIndexed { index, ext ->
                if (index > 0) whereBuffer.append(" OR ")
                whereBuffer.append("${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?")
                args.add("%.$ext")
            }
            whereBuffer.append("))")
        }

        val selection = whereBuffer.toString()
        val selectionArgs = args.toTypedArray()
        log.d(
            TAG,
            "createRequestForFolderInfo, request = %s, parameters = %s",
            selection,
            selectionArgs.joinToString(),
        )
        // -1 marks "no row yet": if no volume returns a row, the caller gets (-1, -1) rather than
        // (0, 0).
        var tempTotalCount = -1
        var tempTotalSize = -1L
        // Before R this loops over several volumes and adds their counts and sizes; e.g. volumes
        // returning (3, 100) and (2, 50) give (5, 150).
        getMediaUris().forEach { uri ->
            log.d(TAG, "getFolderInfos(), query for uri: %s", uri)
            context.contentResolver.query(uri, FOLDER_INFO_COLUMNS, selection, selectionArgs, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        // The first row replaces the -1 sentinels instead of being added to them,
                        // which would leave the total one too low.
                        if (tempTotalSize == -1L) {
                            tempTotalSize = cursor.getLong(1)
                            tempTotalCount = cursor.getInt(DEFAULT_INDEX)
                        } else {
                            tempTotalSize += cursor.getLong(1)
                            tempTotalCount += cursor.getInt(DEFAULT_INDEX)
                        }
                    }
                }
        }
        // Count first, size second.
        return Pair(tempTotalCount, tempTotalSize)
    }

    // Return a list of refinePathFolder items.
    // The list of items contains a list of folder info (id, title, path)
    fun getFoldersList(sourceTypes: List<String>): ArrayList<RefinePathFolder> {
        log.d(TAG, "getFoldersList(), sourceTypes: %s", sourceTypes.joinToString())
        // Shared across all volume URIs, so before R the duplicate check below also spans volumes.
        val items = arrayListOf<RefinePathFolder>()

        // Empty input, or input whose types are all filtered out, returns an empty list without
        // querying.
        if (sourceTypes.isNotEmpty()) {
            // One asset scanner serves every row of every URI; it only turns cursor rows into
            // FolderItems.
            val assetScanner = localFileBrowserImplFactory.create(listOf())
            // Keyed by item identifier, so a repeated identifier keeps only the last item.
            val listMusicItems = HashMap<Long, FolderItem>()
            if (filterSourceTypes(sourceTypes).isNotEmpty()) {
                getMediaUris().forEach { uri ->
                    log.d(TAG, "getFoldersList(), create request for uri: %s", uri)
                    // Filtering is repeated for each URI, so a permission change between volumes
                    // affects later queries.
                    val nonFilteredSourceTypes = filterSourceTypes(sourceTypes)
                    log.d(
                        TAG,
                        "createRequestForFoldersList(), sourceTypes: %s",
                        nonFilteredSourceTypes.joinToString(),
                    )

                    val sb = StringBuffer()
                    val sourceTypeArgs = ArrayList<String>()

                    // Each type becomes one parenthesised group and the groups are ORed; e.g.
                    // photos with one skip path gives "(media_type=? AND (<path> NOT LIKE ?))"
                    // with args ["1", pattern].
                    nonFilteredSourceTypes.forEachIndexed { index, sourceType ->
                        // Paths to skip
                        val skip = when (sourceType) {
                            SOURCE_TYPE_PHOTOS ->
                                BackupPathHelper.BackupPathRules.getPhotosBackupPaths(
                                    apiConfigManager
                                ).filter { folder -> folder.isNotEmpty() }.toTypedArray()

                            SOURCE_TYPE_VIDEOS ->
                                BackupPathHelper.BackupPathRules.getVideosBackupPaths(
                                    apiConfigManager
                                ).filter { folder -> folder.isNotEmpty() }.toTypedArray()

                            SOURCE_TYPE_MUSIC ->
                                BackupPathHelper.BackupPathRules.getMusicBackupPaths(
                                    apiConfigManager
                                ).filter { folder -> folder.isNotEmpty() }.toTypedArray()

                            SOURCE_TYPE_DOCUMENT ->
                                BackupPathHelper.BackupPathRules.getDocumentsBackupPaths(
                                    apiConfigManager
                                ).filter { folder -> folder.isNotEmpty() }.toTypedArray()

                            else -> emptyArray()
                        }

                        // Every group opens here and is closed by the ")" or "))" below, whichever
                        // branch runs.
                        sb.append("(")
                        // Documents match on any configured extension, e.g. "pdf" binds "%.pdf" to
                        // a LIKE on the display name.
                        if (sourceType == SOURCE_TYPE_DOCUMENT) {
                            val docExtensions = apiConfigManager.documentExtensions
                            sb.append("(")
                            docExtensions.forEachIndexed { index, ext ->
                                if (index > 0) sb.append(" OR ")
                                sb.append("${MediaStore.MediaColumns.DISPLAY_NAME} LIKE ?")
                                sourceTypeArgs.add("%.$ext")
                            }
                            sb.append(")")
                        } else {
                            sb.append("${MediaStore.Files.FileColumns.MEDIA_TYPE}=?")
                            sourceTypeArgs.add(
                                MediaTypeMapper.getMediaType(sourceType).toString()
                            )
                        }

                        // Don't add the condition if there are no paths to skip for this type
                        if (skip.isEmpty()) {
                            // Closes the group when no backup path is excluded for this type.
                            sb.append(")")
                        } else {
                            // Each backup path adds one NOT LIKE test, and the tests are ANDed so
                            // a file in any of those paths is left out.
                            sb.append(" AND (")
                            skip.forEachIndexed { index, folder ->
                                sb.append(
                                    MediaFileUtils.MediaColumns.pathColumn
                                )
                                sb.append(" NOT LIKE ?")
                                sourceTypeArgs.add(
                                    BackupPathHelper.toLikePattern(folder)
                                )
                                if (index < skip.size - 1) {
                                    sb.append(" AND ")
                                }
                            }

                            sb.append("))")
                        }

                        // Groups are joined with OR, so a file matches if it fits any requested
                        // type.
                        if (index < nonFilteredSourceTypes.size - 1) {
                            sb.append(" OR ")
                        }
                    }

                    val request = sb.toString()
                    val parameters = sourceTypeArgs.toTypedArray()
                    log.d(TAG, "createRequestForFoldersList, request = %s", request)
                    log.d(
                        TAG,
                        "createRequestForFoldersList, parameters = %s",
                        parameters.joinToString()
                    )
                    // A failure on one URI is logged and the loop goes on; folders from earlier
                    // URIs stay in the list.
                    try {
                        // Perform a query with an SQL selection argument.
                        val queryArgs = Bundle().apply {
                            putString(ContentResolver.QUERY_ARG_SQL_SELECTION, request)
                            putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, parameters)
                            // From R on, grouping by bucket_id returns one row per folder, ordered
                            // by the lowest media type in the bucket and then by name without
                            // regard to case.
                            if (SdkVersion.isAtLeastR()) {
                                putStringArray(
                                    ContentResolver.QUERY_ARG_GROUP_COLUMNS,
                                    arrayOf(COL_BUCKET_ID)
                                )
                                putStringArray(
                                    ContentResolver.QUERY_ARG_SQL_HAVING,
                                    arrayOf("MIN(${MediaStore.Files.FileColumns.MEDIA_TYPE})")
                                )
                                putString(
                                    ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                                    "MIN(${MediaStore.Files.FileColumns.MEDIA_TYPE}), UPPER($COL_BUCKET_DISPLAY_NAME) ASC"
                                )
                            } else {
                                // Before R there is no grouping, so the cursor has one row per
                                // file, sorted by bucket name, and duplicates are removed further
                                // down.
                                putString(
                                    ContentResolver.QUERY_ARG_SQL_SORT_ORDER,
                                    "UPPER($COL_BUCKET_DISPLAY_NAME) ASC"
                                )
                            }
                        }
                        // The Bundle form of query carries the selection, arguments, grouping and
                        // sort order, so the last argument is null.
                        context.contentResolver.query(
                            uri,
                            FOLDER_INFO_PROJECTION,
                            queryArgs,
                            null
                        )?.use { fileCursor ->
                            if (fileCursor.moveToFirst()) {
                                log.d(
                                    TAG,
                                    "getFoldersList(), cursor.count: %d",
                                    fileCursor.count
                                )
                                // In a Kotlin do-while, continue jumps to the condition, so rows
                                // with a null name or path are skipped and the cursor still moves
                                // on.
                                do {
                                    // Rows without a bucket display name are not listed.
                                    val folderName = fileCursor.getString(FOLDER_NAME_COLUMN)
                                        ?: continue
                                    val folderId = fileCursor.getInt(FOLDER_ID_COLUMN)
                                    // The path is read from column 2 of the base projection, not
                                    // from the bucket columns added after it.
                                    val folderPathTmp = fileCursor.getString(COL_BUCKET_INDEX)
                                        ?: continue
                                    // Gives a leading slash and no trailing slash, e.g.
                                    // "DCIM/Camera/" becomes "/DCIM/Camera"; the storage-root
                                    // check below relies on this form.
                                    val folderPath =
                                        (if (folderPathTmp.startsWith("/")) folderPathTmp else "/$folderPathTmp").removeSuffix(
                                            "/"
                                        )
                                    log.d(
                                        TAG, "getFoldersList(), folderName: %s, folderId: %d, " +
                                                "folderPath: %s", folderName, folderId, folderPath
                                    )
                                    val folderItem = assetScanner.createFolderItem(fileCursor, uri)
                                    log.d(
                                        TAG, "getFoldersList(), folderItem, name: %s, size: %d, " +
                                                "type: %d", folderItem.name, folderItem.size,
                                        folderItem.dataClassType
                                    )
                                    // Only items of data class type 16 with a Long identifier are
                                    // kept for the album-id lookup after the loop.
                                    if (folderItem.dataClassType == 16L) {
                                        val id = folderItem.identifier
                                        if (id is Long) {
                                            listMusicItems[id] = folderItem
                                        }
                                    }
                                    // starting from R, query already gives us the distinct list of folders
                                    if (SdkVersion.isAtLeastR()) {
                                        // Added directly: after grouping there is one row per
                                        // bucket.
                                        items.add(
                                            RefinePathFolder(
                                                folderPath, folderName, folderId, folderItem
                                            )
                                        )
                                    } else if (items.none { it.id == folderId }) {
                                        // Only the first row of each bucket id is kept; this check
                                        // scans the whole list for every row.
                                        items.add(
                                            RefinePathFolder(
                                                folderPath, folderName, folderId, folderItem
                                            )
                                        )
                                    }
                                } while (fileCursor.moveToNext())
                            }
                        }
                    } catch (e: Exception) {
                        // Catches every Exception, so a selection the provider rejects gives a
                        // shorter list rather than a crash.
                        log.e(TAG, "Exception in getFoldersList", e)
                    }
                }
                // Runs once after all URIs, so a single lookup covers the collected identifiers.
                if (listMusicItems.isNotEmpty()) {
                    // The result is keyed by the same identifiers as listMusicItems, so each entry
                    // can be matched back to its FolderItem.
                    val albuIds = assetScannerUtil.getAlbumIdsByMusicIds(listMusicItems.keys.toList())
                    for (entry in albuIds) {
                        // Entries with no matching item are skipped.
                        val folderItem: FolderItem = listMusicItems[entry.key] as? FolderItem ?: continue
                        // Writes the album id into the item's existing "albumId" attribute; items
                        // without that attribute are left as they are.
                        val albuIdAttribute = folderItem.attributes.firstOrNull { it.name == "albumId" }
                        albuIdAttribute?.value = entry.value.toString()
                    }
                }

                // Do not return internal paths from storage api
                dataStorage.getStorageRoots()?.let { storageRoots ->
                    if (items.isNotEmpty()) {
                        // Removes any folder whose path equals a storage root with or without its
                        // trailing slash; e.g. root "/storage/emulated/0/" removes a folder with
                        // path "/storage/emulated/0".
                        for (root in storageRoots) {
                            // Empty roots are skipped; if getStorageRoots returns null, nothing is
                            // removed.
                            if (root.isNotEmpty())
                            items.removeAll { item -> item.path == root ||
                                    item.path == root.removeSuffix(
                                "/"
                            ) }
                        }
                    }
                }
            }
        }
        // On R and later, items follow the query's sort order; before R, folders appear in the
        // order they were first seen, volume by volume.
        return items
    }

}
