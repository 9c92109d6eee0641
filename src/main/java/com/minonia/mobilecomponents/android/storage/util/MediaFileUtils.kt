/*
 * Bridges Android's MediaStore and plain file paths so callers can read, size, create, find and
 * delete media whether or not isExternalStorageScoped reports scoped storage, which selects the
 * content-Uri branch over the java.io.File branch in most methods. Cursor-based lookups such as
 * getMediaFileInfo and findMediaFile turn a row into a MediaStoreFile through the shared companion
 * helpers, and findMediaFile also runs the id through buildMediaUri. createNewFileUri inserts a
 * scoped row with IS_PENDING set, and clearPendingFlag must follow once the content is written.
 * getIdAndOrientation relies on prepareUriAsContent to turn a file-scheme Uri into a cursor, and
 * that cursor is closed by the caller.
 */
package com.minonia.mobilecomponents.android.storage.util

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.BaseColumns
import android.provider.MediaStore
import com.bridato.syncdrive.android.ui.gui.activities.OneTouchUploadPhoneStorageFunction
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.storage.dao.MediaStoreFile
import com.minonia.mobilecomponents.android.storage.io.FileInputStreamFactory
import com.minonia.mobilecomponents.android.storage.io.IoUtils
import androidx.collection.ArraySet
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.TimeUnit

open class MediaFileUtils constructor(
    protected val logger: Logger2,
    protected val context: Context,
    private val fileUriIntentFactory: FileUriIntentFactory
) {

    /**
     * Holds the name of the column that carries a file's location, so queries and readers agree on
     * which column to use.
     */
    object MediaColumns {
        @JvmStatic
        val pathColumn: String
            get() = if (MediaStoreUtils.isExternalStorageScoped()) MediaStore.MediaColumns.RELATIVE_PATH else MediaStore.MediaColumns.DATA
    }

    /**
     * Copies a content Uri into a file named after its DISPLAY_NAME inside tmpFolderPath and
     * returns that file's Uri, or null when the stream cannot be opened or any step throws. The
     * callback receives the size and name before the copy starts.
     */
    fun saveContentUriToFile(uri: Uri, tmpFolderPath: String, additionalTasksFunction: (Long, String?) -> Unit): Uri? {
        return try {
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            logger.verbose("b", "is: %s", inputStream)
            inputStream?.use { `in` ->
                val inputStreamSize = `in`.available()
                logger.verbose("b", "inputStream size=%d", inputStreamSize)
                logger.verbose("b", "full dir path=%s", tmpFolderPath)
                File(tmpFolderPath).mkdirs()
                var fileSize = inputStreamSize.toLong()
                // Falls back to the Uri's last path segment; if that is also null, string
                // concatenation gives a file literally named "null".
                var filename = uri.lastPathSegment
                val contentresolverCursor = context.contentResolver.query(
                    uri,
                    arrayOf(MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE),
                    null,
                    null,
                    null
                )
                // Name and size are taken from the provider only when the query returns exactly
                // one row; otherwise the fallbacks above stand.
                contentresolverCursor?.use { cursor ->
                    if (1 == cursor.count && cursor.moveToFirst()) {
                        filename = cursor.getString(0)
                        fileSize = cursor.getLong(1)
                    }
                }
                additionalTasksFunction.invoke(fileSize, filename)
                val file = File(tmpFolderPath + "/" + filename)
                // Rejects names that escape the folder. For example, a name of "../x" gives a
                // canonical parent above tmpFolderPath, so this throws, the catch below logs it
                // and the method returns null.
                if (file.canonicalFile.parentFile != File(tmpFolderPath + "/").canonicalFile) {
                    throw IOException("File name resolves outside of target folder: $filename")
                }
                // An older copy with the same name is replaced, and the new file is removed when
                // the JVM exits.
                if (file.exists()) file.delete()
                file.createNewFile()
                file.deleteOnExit()
                // Both the input and the output stream are closed by use.
                FileOutputStream(file).use { out: OutputStream ->
                    IoUtils.copy(`in`, out)
                }
                // Returning from inside the inline use block still closes the input stream before
                // the Uri leaves the method.
                return Uri.fromFile(file)
            }
            // Reached only when openInputStream returned null.
            null
        } catch (ex: Exception) {
            logger.error("b", "Can't save file from content Uri", ex)
            null
        }
    }

    /**
     * Scoped storage opens through the resolver by Uri, otherwise by path, so callers must supply
     * both the Uri and the path.
     */
    @Throws(FileNotFoundException::class)
    fun openFileInputStream(fileUri: Uri, filePath: String): FileInputStream {
        return if (MediaStoreUtils.isExternalStorageScoped()) {
            context.contentResolver.openInputStream(fileUri) as FileInputStream
        } else {
            FileInputStream(File(filePath))
        }
    }

    /**
     * Same split as openFileInputStream, but the non-scoped branch delegates stream creation to
     * the supplied factory, and the return can be null when the resolver yields no stream.
     */
    @Throws(FileNotFoundException::class)
    fun openInputStream(
        fileUri: Uri,
        filePath: String,
        customFileInputStreamFactory: FileInputStreamFactory
    ): InputStream? {
        return if (MediaStoreUtils.isExternalStorageScoped()) {
            context.contentResolver.openInputStream(fileUri)
        } else {
            customFileInputStreamFactory.createStream(File(filePath))
        }
    }

    /**
     * One entry per Uri deleted directly. The exception is set only when the delete call itself
     * threw, and success is false both then and when no row was removed.
     */
    data class DeleteResult(val success: Boolean, val exception: java.lang.Exception?)
    /**
     * Exactly one of the two fields is filled by deleteUris: the PendingIntent when the user must
     * confirm, or the per-Uri list when rows were deleted in place.
     */
    data class DeleteResults(val deleteAction: PendingIntent? = null, val deleteResults: List<DeleteResult>? = null)

    /**
     * Whether the app holds all-files access; [Environment.isExternalStorageManager] exists only
     * from Android R, so callers check the version first.
     */
    fun isExternalStorageManager(): Boolean = Environment.isExternalStorageManager()

    /**
     * Deletes rows directly below Android R or when all-files access is held. Otherwise it returns
     * a system delete request that the caller must launch for user consent, and nothing is deleted
     * yet.
     */
    fun deleteUris(uris: List<Uri>): DeleteResults {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager()) {
            // Results keep the order of the input list, and a failure on one Uri does not stop the
            // rest.
            val fileDeleteResults = uris.map { uri ->
                try {
                    val fileDeleted = context.contentResolver.delete(uri, null, null)
                    if (fileDeleted <= 0) {
                        logger.warn("b", "Failed to delete $uri")
                    }
                    DeleteResult(fileDeleted > 0, null)
                } catch (ex: java.lang.Exception) {
                    logger.error("b", "Failed to delete " + uri, ex)
                    DeleteResult(false, ex)
                }
            }
            DeleteResults(deleteResults = fileDeleteResults)
        } else {
            // Covers all Uris in one request, so the user confirms them together.
            val deleteRequest = MediaStore.createDeleteRequest(context.contentResolver, uris)
            DeleteResults(deleteAction = deleteRequest)
        }
    }

    /**
     * Reads the first row's path, name, size and modification time. The returned Uri is marked to
     * request the original bytes. It returns null when the query yields no cursor or no rows.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    fun getMediaFileInfo(uri: Uri): MediaStoreFile? {
        context.contentResolver.query(
            uri,
            arrayOf(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.DATE_MODIFIED
            ),
            null,
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val mediaStoreFile = MediaStoreFile(
                    relativePath = getRelativeDisplayPath(cursor),
                    uri = MediaStore.setRequireOriginal(uri),
                    size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE)),
                    lastModified = TimeUnit.SECONDS.toMillis(cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_MODIFIED)))
                )
                return mediaStoreFile
            }
        }
        return null
    }

    /**
     * Under scoped storage the size the caller already has is trusted. Otherwise it is read from
     * disk, and a null path or missing file yields 0, the missing file also being logged.
     */
    fun resolveFileSize(size: Long, path: String?): Long {
        return if (MediaStoreUtils.isExternalStorageScoped()) {
            size
        } else {
            try {
                path?.let { getFileSize(it) } ?: 0L
            } catch (ex: FileNotFoundException) {
                logger.error("b", "file not found at path: %s", ex, path)
                0L
            }
        }
    }

    @kotlin.Deprecated("")
    fun getUriSize(uri: Uri): Long {
        // openFileDescriptor can return null, and use still closes a non-null descriptor on both
        // the return and the throw path.
        context.contentResolver.openFileDescriptor(uri, "r").use { fileDescriptor ->
            if (fileDescriptor?.fileDescriptor?.valid() == true) {
                return fileDescriptor.statSize
            } else {
                // A null or invalid descriptor is reported the same way as a missing file, which
                // lets other methods use this call as an existence probe.
                throw FileNotFoundException("File not found at Uri: $uri")
            }
        }
    }

    /**
     * Same scoped split as resolveFileSize, but failures propagate as exceptions instead of
     * becoming 0.
     */
    fun getSize2(uri: Uri, path: String): Long {
        return if (MediaStoreUtils.isExternalStorageScoped()) {
            getUriSize(uri)
        } else {
            getFileSize(path)
        }
    }

    /**
     * Appends id to mediaStoreUri, for example base .../images/media with id 42 gives
     * .../images/media/42. When an alternate base is given and the first Uri cannot be opened, it
     * rebuilds the Uri from that base. Scoped pictures are then marked requireOriginal.
     */
    @SuppressLint("NewApi")
    fun buildMediaUri(mediaStoreUri: Uri, uri: Uri?, id: Long, isPicture: Boolean): Uri {
        val outerFileUriLong: Uri = ContentUris.withAppendedId(mediaStoreUri, id)
        var fileUriLong: Uri = outerFileUriLong

        if (uri != null) {
            logger.debug("b", "getFileUri, phoneStorageUri = " + uri)

            // getUriSize throws when the row cannot be opened, which is what triggers the switch
            // to the alternate base below.
            try {
                // check Uri validity - otherwise this throws an Exception
                getUriSize(fileUriLong)
            } catch (ex: java.lang.Exception) {
                try {
                    // If this rebuild also throws, the first Uri is kept and only the error is
                    // logged.
                    fileUriLong = ContentUris.withAppendedId(uri, id)
                } catch (ex1: java.lang.Exception) {
                    logger.error("b", "Exception constructing Uri from OEM MediaStore implementation", ex1)
                }
            }
        }

        if (MediaStoreUtils.isExternalStorageScoped() && isPicture) {
            // MediaStore.getRequireOriginal exists only from R, so older versions read the query
            // parameter directly to avoid marking the Uri twice.
            val requestOriginalWasNotAlreadyCalled = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                !MediaStore.getRequireOriginal(fileUriLong)
            } else {
                !fileUriLong.getBooleanQueryParameter("requireOriginal", false)
            }
            if (requestOriginalWasNotAlreadyCalled) {
                try {
                    // A failure here is logged and the Uri is returned without the marker.
                    fileUriLong = MediaStore.setRequireOriginal(fileUriLong)
                } catch (ex: java.lang.Exception) {
                    logger.error(
                        "b", "Exception calling MediaStore.setRequireOriginal - Uri: %s",
                        ex,
                        fileUriLong
                    )
                }
            }
        }

        return fileUriLong
    }

    /**
     * Inserts a new MediaStore row for name under path. It tries the external volume, then the
     * internal one, and, outside scoped storage only, a Uri built from the file by the factory. It
     * returns null when every route fails.
     */
    @SuppressLint("InlinedApi")
    fun createNewFileUri(name: String, path: String, mimeType: String, mediaTypeUri: Long): Uri? {
        var newFile: Uri?
        val contentResolver: ContentResolver = context.contentResolver
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, name)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)

        var file: File? = null

        if (MediaStoreUtils.isExternalStorageScoped()) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, path)
            // A pending row stays hidden from other apps until clearPendingFlag resets it.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1)
            // also set IS_PENDING, expiration in DATE_EXPIRES
            values.put(
                MediaStore.MediaColumns.DATE_EXPIRES,
                (System.currentTimeMillis() + 1 * 60 * 1000L) / 1000L
            )
        } else {
            // Outside scoped storage the row points at an absolute path, and that File is kept for
            // the last fallback.
            file = File(File(path), name)

            values.put(MediaStore.MediaColumns.DATA, file.absolutePath)
            // Like DATE_EXPIRES, DATE_ADDED is written here in epoch seconds.
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000L)
        }

        newFile = try {
            contentResolver.insert(getMediaContentUri(mediaTypeUri), values)
        } catch (e: Exception) {
            logger.error("b", "Error in getNewFileUri(): Unable to insert into external uri", e)
            null
        }

        if (newFile == null) {
            try {
                // Reuses the same values, so the row keeps the same name, type and path on the
                // internal volume.
                newFile = contentResolver.insert(getInternalMediaUri(mediaTypeUri), values)
            } catch (e: Exception) {
                logger.error("b", "Error in getNewFileUri(): Unable to insert into external uri", e)
            }
        }

        if (newFile == null && file != null) {
            // Only reachable outside scoped storage, because file stays null in the scoped branch.
            newFile = fileUriIntentFactory.getUriFromFile(file)
        }
        return newFile
    }

    /**
     * Returns the volume names that MediaStore queries can target, with duplicates removed by the
     * set.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    fun getStorageVolumes() = ArraySet<String>().apply {
        // From Q the real external volume names are listed and the internal volume is added. Older
        // versions get the fixed internal and external names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val volumes = MediaStore.getExternalVolumeNames(context)
            addAll(volumes)
            logger.debug("b", "Inside getStorageVolumes() external volume names :$this")
            add(MediaStore.VOLUME_INTERNAL)
        } else {
            addAll(setOf(MediaStore.VOLUME_INTERNAL, MediaStore.VOLUME_EXTERNAL))
        }
    }

    /**
     * Under scoped storage a Uri counts as accessible when a valid descriptor can be opened.
     * Otherwise the path must exist and be a regular file. A null for the relevant argument, or
     * any exception, yields false.
     */
    fun isUriAccessible(uri: Uri?, filePath: String?): Boolean {
        return if (MediaStoreUtils.isExternalStorageScoped()) {
            if (uri == null) {
                false
            } else {
                try {
                    getUriSize(uri)
                    true
                } catch (ex: java.lang.Exception) {
                    false
                }
            }
        } else {
            if (filePath == null) {
                false
            } else {
                try {
                    File(filePath).let { file -> file.exists() && file.isFile }
                } catch (ex: java.lang.Exception) {
                    false
                }
            }
        }
    }

    /**
     * Turns a content Uri into something usable as a file. Non-content strings come back
     * unchanged. Under scoped storage a single MediaStore row with an _ID goes to the callback.
     * Otherwise the row's DATA path becomes a file Uri if that file exists, and null is returned
     * in every other case.
     */
    fun prepareContentUriAsFileUri(
        uri: Uri?,
        dataType: String?,
        getFileUriFromContentsFunction: (uri: Uri?, dataType: String?, uriId: Long) -> Uri?
    ): Uri? {
        logger.verbose("b", "starting uri: %s, type: %s", uri, dataType)
        if (uri == null) {
            return null
        }
        val uriStr = uri.toString()
        if (!uriStr.contains("content://")) {
            return uri
        }
        val cr = context.contentResolver
        var filePath: String? = null
        // Prepare the query
        val projection: Array<String> =
            dataType?.let {
                // Chooses the table by substring, so "image/jpeg" picks the image columns and a
                // null or unmatched type falls back to the generic file columns.
                when {
                    it.contains("image") -> {
                        arrayOf(
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA
                        )
                    }
                    it.contains("video") -> {
                        arrayOf(
                            MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA
                        )
                    }
                    it.contains("audio") -> {
                        arrayOf(
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.DATA
                        )
                    }
                    else -> {
                        arrayOf(
                            MediaStore.Files.FileColumns._ID,
                            MediaStore.Files.FileColumns.DATA
                        )
                    }
                }
            } ?: arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA)

        // query database
        try {
            val cursor = cr.query(uri, projection, null, null, null)
            cursor?.use { cursor ->
                if (1 == cursor.count) {
                    cursor.moveToFirst()
                    if (MediaStoreUtils.isExternalStorageScoped()) {
                        // ID required only if this is coming from MediaStore
                        val id = cursor.getColumnIndex(BaseColumns._ID)
                        // Without an _ID column the scoped branch falls through to the DATA path
                        // lookup below.
                        if (id != -1)
                            return getFileUriFromContentsFunction.invoke(
                                uri,
                                dataType,
                                cursor.getLong(id)
                            )
                    }

                    val data = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
                    filePath = cursor.getString(data)
                }
            }
        } catch (ex: java.lang.Exception) {
            logger.error("b", "ERROR in prepareContentUriAsFileUri()", ex)
        }
        // Copied into a local val so the null check smart-casts.
        val path = filePath
        if (path != null) {
            val file = File(path)
            if (file.exists()) {
                return Uri.fromFile(file)
            }
        }
        return null
    }

    /**
     * Returns the _ID as an Int together with the orientation as a string defaulting to "0", from
     * the first row of the lookup, or null when nothing matches.
     */
    @SuppressLint("InlinedApi")
    fun getIdAndOrientation(
        uri: Uri,
        dataType: String?,
        activity: OneTouchUploadPhoneStorageFunction
    ): Pair<Int, String>? {
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            BaseColumns._ID,
            MediaStore.Images.Media.ORIENTATION
        )
        // For file-scheme Uris, tries the external MediaStore table first and then the table
        // supplied through the activity. Other schemes are queried directly, and the cursor is
        // closed by the use block below.
        val cursor = if (ContentResolver.SCHEME_FILE == uri.scheme) {
            val crCursor = prepareUriAsContent(uri, context, dataType, projection, true, activity)
            if (crCursor == null) {
                val crCursor2 =
                    prepareUriAsContent(uri, context, dataType, projection, false, activity)
                if (crCursor2 == null) {
                    null
                } else {
                    crCursor2
                }
            } else {
                crCursor
            }
        } else {
            context.contentResolver
                .query(uri, projection, null, null, null)
        }

        cursor?.use { curCursor ->
            if (curCursor.moveToFirst()) {
                val id = curCursor.getColumnIndex(BaseColumns._ID)

                val orientation = curCursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION)
                var rotation = "0"
                // The orientation value is read only when the column index is positive; an absent
                // column gives -1 and leaves rotation at "0".
                if (orientation > 0)
                    curCursor.getString(orientation)?.let {
                        rotation = it
                    }

                // The first value is the id stored in the row's _ID column.
                return Pair(curCursor.getInt(id), rotation)
            }
        }
        return null
    }

    /**
     * Finds the MediaStore row whose DATA equals the file Uri's path. dataType must be exactly
     * "audio", "image" or "video" ignoring case. The flag chooses the external table or the
     * activity's table. A returned cursor is open and must be closed by the caller.
     */
    fun prepareUriAsContent(
        streamUri: Uri,
        context: Context,
        dataType: String?,
        projection: Array<String>,
        extarnal: Boolean,
        activity: OneTouchUploadPhoneStorageFunction
    ): Cursor? {
        logger.debug("b", "prepareUriAsContent start, dataType: " + dataType + " , useExt: " + extarnal + ", streamUri.getScheme():" + streamUri.scheme)
        if (ContentResolver.SCHEME_FILE == streamUri.scheme) {
            val searchType = if (dataType.equals("audio", ignoreCase = true)) {
                if (extarnal) MediaStore.Audio.Media.EXTERNAL_CONTENT_URI else activity.activity
                    .getPhoneStorageUri(
                        MediaStore.Audio.Media::class.java
                    )
            } else if (dataType.equals("image", ignoreCase = true)) {
                if (extarnal) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else activity.activity
                    .getPhoneStorageUri(
                        MediaStore.Images.Media::class.java
                    )
            } else if (dataType.equals("video", ignoreCase = true)) {
                if (extarnal) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else activity.activity
                    .getPhoneStorageUri(
                        MediaStore.Video.Media::class.java
                    )
            } else {
                null
            }

            // Any other dataType, including null or "image/jpeg", ends the lookup here.
            if (null == searchType) {
                logger.warn("b", "return null cursor! because search type null")
                return null
            }

            var cursor: Cursor?
            val where = arrayOf(streamUri.path)
            // An exact path match ends the search immediately.
            cursor = context.contentResolver.query(searchType, projection, MediaStore.MediaColumns.DATA + "=?", where, null)
            // An empty cursor from this query is closed before the variable is reassigned.
            if (cursor != null && cursor.count > 0) {
                return cursor
            }
            cursor?.close()
            // fix issue where filename is same but contains
            // upper-lowercase letters
            cursor = this.context.contentResolver.query(
                searchType, projection, null,
                null, null
            )
            if (cursor != null) {
                cursor.use { msyCursor ->
                    if (msyCursor.moveToFirst()) {
                        do {
                            val columnIdx: Int = msyCursor
                                .getColumnIndex(MediaStore.MediaColumns.DATA)
                            val data = msyCursor.getString(columnIdx)
                            if (where[0].equals(data, ignoreCase = true)) {
                                logger.verbose("b", "where[0]=%s", where[0])
                                logger.verbose("b", "_data=%s", data)
                                logger.verbose("b", "filename case difference - autorepair done")
                                where[0] = data
                                break
                            }
                        } while (msyCursor.moveToNext())
                    }
                }
            }

            // Repeats the exact query with the possibly corrected path, which is unchanged when no
            // case-insensitive match was found.
            cursor = context.contentResolver.query(
                searchType, projection, MediaStore.MediaColumns.DATA + "=?",
                where, null
            )
            if (cursor != null && cursor.count > 0) {
                return cursor
            }
            cursor?.close()
        }
        // Reached for non-file schemes as well as for paths with no match.
        logger.warn("b", "return null cursor! because file not found: %s", streamUri.path)
        return null
    }

    /**
     * Makes a row inserted with IS_PENDING visible to other apps. Failures are logged, not thrown,
     * so the caller cannot tell whether it worked.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    fun clearPendingFlag(uri: Uri) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.IS_PENDING, 0)
        try {
            context.contentResolver.update(uri, values, null, null)
        } catch (ex: java.lang.Exception) {
            logger.error("b", "Unable to update uri: $uri", ex)
        }
    }

    /**
     * The path column is RELATIVE_PATH under scoped storage and DATA otherwise, matching what
     * getDataPath reads back. The caller owns and must close the cursor.
     */
    fun queryFileColumns(contentUri: Uri): Cursor? {
        return context.contentResolver.query(
            contentUri,
            arrayOf(
                MediaColumns.pathColumn,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns.DATE_MODIFIED,
                MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.TITLE
            ),
            null,
            null,
            null
        )
    }

    /**
     * Looks up a row by LIKE on relative path, display name and size, the size passed as a string.
     * It builds the result from the first match, using buildMediaUri without an alternate base,
     * and returns null when nothing matches.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    fun findMediaFile(
        providerUri: Uri,
        displayName: String?,
        relativePath: String,
        size: String?,
        isPicture: Boolean
    ): MediaStoreFile? {
        context.contentResolver.query(
            providerUri,
            arrayOf(
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.SIZE,
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_MODIFIED
            ),
            MediaStore.MediaColumns.RELATIVE_PATH + " like ? AND " + MediaStore.MediaColumns.DISPLAY_NAME + " like ? AND " + MediaStore.MediaColumns.SIZE + " like ?",
            arrayOf(relativePath, displayName, size),
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val mediaStoreFile = MediaStoreFile(
                    relativePath = getRelativeDisplayPath(cursor),
                    uri = buildMediaUri(
                        providerUri,
                        null,
                        cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID)),
                        isPicture
                    ),
                    size = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)),
                    lastModified = TimeUnit.SECONDS.toMillis(cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED)))
                )
                return mediaStoreFile
            }
        }
        return null
    }

    companion object {
        const val NO_FLAGS = 0

        @JvmStatic
        fun getMediaContentUri(mediaTypeUri: Long): Uri {
            return getContentUriForType(mediaTypeUri, MediaStoreUtils.externalVolume)
        }

        @JvmStatic
        fun getDataPath(cursor: Cursor): String? {
            return if (MediaStoreUtils.isExternalStorageScoped()) {
                getRelativeDisplayPath(cursor)
            } else {
                val dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (dataColumn < 0) null else cursor.getString(dataColumn)
            }
        }

        @JvmStatic
        fun getInternalMediaUri(mediaTypeUri: Long): Uri {
            return getContentUriForType(mediaTypeUri, MediaStoreUtils.internalVolume)
        }

        /**
         * 4, 1 and 2 select the audio, images and video tables. 16 selects Downloads from Q and
         * the generic files table before that. Any other value also gets the files table.
         */
        private fun getContentUriForType(mediaTypeUri: Long, volume: String): Uri {
            return try {
                when (mediaTypeUri) {
                    4L -> MediaStore.Audio.Media.getContentUri(volume)
                    1L -> MediaStore.Images.Media.getContentUri(volume)
                    2L -> MediaStore.Video.Media.getContentUri(volume)
                    16L -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        MediaStore.Downloads.getContentUri(volume)
                    } else {
                        MediaStore.Files.getContentUri(volume)
                    }
                    else -> MediaStore.Files.getContentUri(volume)
                }
            } catch (ex: java.lang.NullPointerException) {
                // fall back to Uri.EMPTY when the content Uri cannot be built
                Uri.EMPTY
            }
        }

        @JvmStatic
        fun getRelativeDisplayPath(cursor: Cursor): String {
            val path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH))
            val sb = StringBuilder(path)
            if (!path.startsWith("/")) {
                sb.insert(0, "/")
            }
            if (!path.endsWith("/")) {
                sb.append("/")
            }
            return sb.append(cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)))
                .toString()
        }

        @JvmStatic
        fun getFileSize(path: String): Long {
            val file = File(path)
            if (!file.exists()) throw FileNotFoundException("File not found at path: $path")
            return file.length()
        }
    }
}
