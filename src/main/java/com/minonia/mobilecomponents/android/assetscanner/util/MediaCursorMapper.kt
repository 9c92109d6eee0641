/*
 * Turns MediaStore cursor rows into AssetFolderItem objects. createItem reads the row's media type
 * and hands the row to an image, audio, video or generic file builder. Each builder looks columns
 * up by name, so a column left out of the query yields null or -1 through the small getter helpers
 * instead of failing. Each builder fills in identifier, title, display name, URIs, mime type, size
 * and date. When both a content URI and a path are known, updateFileSize asks MediaFileUtils for
 * the size if the cursor's size is not positive. The companion projections list the columns the
 * builders read.
 */
package com.minonia.mobilecomponents.android.assetscanner.util

import android.annotation.SuppressLint
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.BaseColumns
import android.provider.MediaStore
import android.text.TextUtils
import android.text.format.DateUtils
import androidx.core.net.toUri
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.assetscanner.folderitem.AssetFolderItem
import com.minonia.mobilecomponents.android.storage.StorageManager2
import com.minonia.mobilecomponents.android.storage.util.MediaFileUtils
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils
import com.minonia.mockable.java.io.MockableFile
import java.io.File
import java.io.FileNotFoundException
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * log receives warnings and size lookups, storage supplies the media class passed to
 * buildMediaUri, and mediaStoreHelper builds per-item content URIs and measures file sizes.
 */
class MediaCursorMapper constructor(
    private val log: Logger2,
    fileFactory: MockableFile,
    private val storage: StorageManager2,
    private val mediaStoreHelper: MediaFileUtils,
) {
    companion object {

        private const val LOG_TAG = "a"

        /**
         * Column order matters: createItem reads the media type by position, so MEDIA_TYPE must
         * stay second, at index 1.
         */
        private val BASE_PROJECTION = arrayOf(
            BaseColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaFileUtils.MediaColumns.pathColumn,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DURATION,
        )

        val baseProjection: Array<String>
            get() = BASE_PROJECTION

        // The artist column is only added from API level 30 on
        private val EXTENDED_PROJECTION = arrayOf(
            *BASE_PROJECTION,
            *(
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf(
                    MediaStore.Audio.AudioColumns.ARTIST,
                    MediaStore.Audio.AudioColumns.TITLE,
                ) else arrayOf(
                    MediaStore.Audio.AudioColumns.TITLE,
                )
                ),
        )

        /**
         * A query with this projection gives createAudioItem its title column on every level and
         * its artist column from API 30; below that the artist lookup finds no column and stores a
         * null artistName.
         */
        val extendedProjection: Array<String>
            get() = EXTENDED_PROJECTION
    }

    /**
     * The cursor must be positioned on a row and queried with MEDIA_TYPE at index 1; uri is only
     * used by the generic file branch, as the base for the item's content URI.
     */
    fun createItem(cursor: Cursor, uri: Uri): AssetFolderItem {
        // Despite the variable name this holds the integer media type, not a mime string; any
        // value other than image, audio or video, including 0 for plain files, falls through to
        // createFileItem.
        val mimeType = cursor.getInt(1)
        return when (mimeType) {
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> createImageItem(cursor)
            MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO -> createAudioItem(cursor)
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> createVideoItem(cursor)
            else -> createFileItem(cursor, uri)
        }
    }

    /**
     * Two layouts are handled: on scoped storage the item is located by id and relative path,
     * otherwise by the absolute path from the DATA column.
     */
    @SuppressLint("NewApi")
    fun createFileItem(cursor: Cursor, baseUri: Uri): AssetFolderItem {
        val folderItem = AssetFolderItem()
        val mimeType = getStringColumn(cursor, cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
        var path: String?
        var itemUri = baseUri
        if (MediaStoreUtils.isExternalStorageScoped()) {
            folderItem.setDisplayName(
                getStringColumn(
                    cursor,
                    cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME),
                ) ?: "",
            )
            // The relative display path becomes the file URI, and later also the path handed to
            // updateFileSize together with the id-based URI.
            path = MediaFileUtils.getRelativeDisplayPath(cursor)
            folderItem.setFileUri(Uri.parse(path))
            val id = cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID))
            folderItem.setIdentifier(id)
            // For example, a base URI ending in /files and id 42 give a URI ending in /files/42,
            // which replaces baseUri for the size lookup below.
            val uri = ContentUris.withAppendedId(baseUri, id)
            itemUri = uri
            folderItem.addAttribute("idPathFile", uri.toString())
            val filename = getStringColumn(
                cursor,
                cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE),
            )
            folderItem.addAttribute("title", filename ?: "")
        } else {
            // On the non-scoped branch the title falls back to the file name when the TITLE column
            // is missing or null.
            var filename = getStringColumn(
                cursor,
                cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE),
            )
            val absolutePath = getStringColumn(
                cursor,
                cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA),
            )
            // Without a DATA value no name, file URI or idPathFile is set and path stays null, so
            // the size fallback further down is skipped.
            if (absolutePath != null) {
                val file = File(absolutePath)
                folderItem.setName(file.name)
                path = file.absolutePath
                folderItem.setFileUri(Uri.parse(path))
                folderItem.addAttribute("idPathFile", path)
                if (filename == null) {
                    filename = file.name
                }
            } else {
                path = null
            }
            folderItem.setIdentifier(cursor.getLong(cursor.getColumnIndexOrThrow(BaseColumns._ID)))
            folderItem.addAttribute("title", filename ?: "")
        }
        folderItem.addAttribute(
            "mimeType",
            mimeType,
        )
        // Size is set from the cursor first so that updateFileSize only queries MediaFileUtils
        // when this gives zero, a negative value or -1 for a missing column.
        folderItem.setSize(getLongColumn(cursor, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)))
        path?.let {
            updateFileSize(folderItem, itemUri, it)
        }
        var dateModified = getLongColumn(
            cursor,
            cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED),
        )
        // -1 only comes from getLongColumn when DATE_MODIFIED is absent from the projection; a
        // present but null column reads as 0 and is kept.
        if (-1L == dateModified) {
            dateModified = getLongColumn(cursor, cursor.getColumnIndex(MediaStore.MediaColumns.DATE_ADDED))
        }

        // MediaStore returns the date_modified field in seconds.
        folderItem.setDateCreated(
            Date(
                TimeUnit.MILLISECONDS.convert(
                    dateModified,
                    TimeUnit.SECONDS,
                ),
            ),
        )
        folderItem.setDataClassType(4L)
        return folderItem
    }

    /**
     * Audio rows get duration and artist as strings, an id-based content URI and, only when that
     * URI was built, an albumId attribute.
     */
    fun createAudioItem(cursor: Cursor): AssetFolderItem {
        val folderItem = AssetFolderItem()
        val artistIndex = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)
        val audioFileIdIndex = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
        val durationIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)
        val albumIdIndex = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID)
        folderItem.addAttribute(
            "title",
            getStringColumn(cursor, audioFileIdIndex) ?: "",
        )
        folderItem.addAttribute("artistName", getStringColumn(cursor, artistIndex))
        folderItem.addAttribute("duration", getStringColumn(cursor, durationIndex))
        val audioFilePath = MediaFileUtils.getDataPath(cursor)
        audioFilePath?.let {
            folderItem.setUri(it.toUri())
        }
        folderItem.setDisplayName(
            getStringColumn(
                cursor,
                cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME),
            ) ?: "",
        )
        folderItem.setDateCreated(getModifiedDate(cursor))
        folderItem.setDataClassType(16L)
        val idIndex = cursor.getColumnIndex(BaseColumns._ID)
        var idPathFile: Uri? = null
        // Without an _ID column no identifier, idPathFile or albumId is set, and the size fallback
        // cannot run.
        if (idIndex >= 0) {
            val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val mediaClass = storage.getContentUri(MediaStore.Audio.Media::class.java)
            val id = cursor.getInt(idIndex).toLong()
            if (uri != null) {
                idPathFile = mediaStoreHelper.buildMediaUri(uri, mediaClass, id, true)
            }
            folderItem.setIdentifier(cursor.getLong(idIndex))
            if (idPathFile != null) {
                folderItem.addAttribute("idPathFile", idPathFile.toString())
                // albumId defaults to "0" when the projection has no ALBUM_ID column.
                if (albumIdIndex >= 0) {
                    folderItem.addAttribute(
                        "albumId",
                        cursor.getString(albumIdIndex),
                    )
                } else {
                    folderItem.addAttribute("albumId", "0")
                }
            }
        }
        // setCommonFields must run before updateFileSize, because updateFileSize skips the lookup
        // once the size from the cursor is positive.
        setCommonFields(cursor, folderItem)
        idPathFile?.let { pathFile ->
            audioFilePath?.let {
                updateFileSize(folderItem, pathFile, it)
            }
        }
        return folderItem
    }

    /**
     * Shared by the audio, image and video builders; createFileItem sets the same two fields
     * itself but keeps a null mime type instead of "?".
     */
    private fun setCommonFields(cursor: Cursor, item: AssetFolderItem) {
        val mimeType = getStringColumn(
            cursor,
            cursor.getColumnIndex(MediaStore.MediaColumns.MIME_TYPE),
        )
        // "?" marks a row whose mime type column is missing or null.
        item.addAttribute("mimeType", mimeType ?: "?")
        // A missing SIZE column stores -1, which updateFileSize treats as unknown.
        item.setSize(getLongColumn(cursor, cursor.getColumnIndex(MediaStore.MediaColumns.SIZE)))
    }

    /**
     * Image rows get orientation, identifier, data-path URI, id-based content URI, title and date,
     * then the common mime type and size.
     */
    fun createImageItem(cursor: Cursor): AssetFolderItem {
        val folderItem = AssetFolderItem()
        val displayImageName = cursor.getColumnIndex(MediaStore.Images.Media.TITLE)
        val mediaOrientation = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)
        val mediaId = cursor.getColumnIndex(BaseColumns._ID)
        val orientation = getStringColumn(cursor, mediaOrientation)
        // An empty or missing orientation is stored as "0", so consumers always find a value.
        if (!TextUtils.isEmpty(orientation)) {
            folderItem.addAttribute("orientation", orientation)
        } else {
            folderItem.addAttribute("orientation", "0")
        }
        // A missing _ID column is logged and stored as -1, and no content URI is built for the
        // row.
        val idLong = if (mediaId >= 0) {
            cursor.getLong(mediaId)
        } else {
            log.warn(LOG_TAG, "no image id column!")
            -1L
        }
        folderItem.setIdentifier(idLong)
        val imagePathFile = MediaFileUtils.getDataPath(cursor)
        imagePathFile?.let {
            folderItem.setUri(it.toUri())
        }
        var idPathFile: Uri? = null
        if (mediaId >= 0) {
            val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val mediaClass = storage.getContentUri(MediaStore.Images.Media::class.java)
            if (uri != null) {
                idPathFile = mediaStoreHelper.buildMediaUri(uri, mediaClass, idLong, true)
            }
            if (idPathFile != null) {
                folderItem.addAttribute("idPathFile", idPathFile.toString())
            }
        }
        val title = getStringColumn(cursor, displayImageName)
        // The title falls back to DISPLAY_NAME, which may itself be null here, unlike the video
        // builder that falls back to "".
        if (title != null) {
            folderItem.addAttribute("title", title)
        } else {
            folderItem.addAttribute(
                "title",
                getStringColumn(cursor, cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME)),
            )
        }
        folderItem.setDisplayName(
            getStringColumn(
                cursor,
                cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME),
            ) ?: "",
        )
        folderItem.setDateCreated(getModifiedDate(cursor))
        folderItem.setDataClassType(32L)
        setCommonFields(cursor, folderItem)
        idPathFile?.let { pathFile ->
            imagePathFile?.let {
                updateFileSize(folderItem, pathFile, it)
            }
        }
        return folderItem
    }

    /**
     * Video rows mirror images, but with a duration attribute instead of orientation.
     */
    fun createVideoItem(cursor: Cursor): AssetFolderItem {
        val folderItem = AssetFolderItem()
        val mediaId = cursor.getColumnIndex(BaseColumns._ID)
        val displayVideoTitle = cursor.getColumnIndex(MediaStore.Video.VideoColumns.TITLE)
        val duration = cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION)
        val id = if (mediaId >= 0) cursor.getLong(mediaId) else -1L
        folderItem.setIdentifier(id)
        // The duration attribute is only added when the projection contains the DURATION column.
        if (duration >= 0) {
            folderItem.addAttribute(
                "duration",
                getStringColumn(cursor, duration),
            )
        }
        val displayName = getStringColumn(cursor, cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
        val title = getStringColumn(cursor, displayVideoTitle)
        if (title != null) {
            folderItem.addAttribute("title", title)
        } else {
            folderItem.addAttribute("title", displayName ?: "")
        }
        val videoPathFile = MediaFileUtils.getDataPath(cursor)
        videoPathFile?.let {
            folderItem.setUri(it.toUri())
        }
        var idPathFile: Uri? = null
        if (mediaId >= 0) {
            val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val mediaClass = storage.getContentUri(MediaStore.Video.Media::class.java)
            if (uri != null) {
                idPathFile = mediaStoreHelper.buildMediaUri(uri, mediaClass, id, true)
            }
            if (idPathFile != null) {
                folderItem.addAttribute("idPathFile", idPathFile.toString())
            }
        }
        folderItem.setDisplayName(displayName ?: "")
        folderItem.setDateCreated(getModifiedDate(cursor))
        folderItem.setDataClassType(64L)
        setCommonFields(cursor, folderItem)
        // The size lookup needs both the id-based URI and the data path; either one missing leaves
        // the cursor size as is.
        idPathFile?.let { pathFile ->
            videoPathFile?.let {
                updateFileSize(folderItem, pathFile, it)
            }
        }
        return folderItem
    }

    /**
     * Replace the file size field if the value is not positive, using the
     * size found for the uri and path.
     *
     * @param folderItem
     * the folder item symbolizing the file.
     * @param uri
     * the uri of the file.
     * @param path
     * the path of the file.
     */
    fun updateFileSize(folderItem: AssetFolderItem, uri: Uri, path: String) {
        // Any positive size from the cursor is trusted; only zero or negative values trigger a
        // lookup.
        if (folderItem.size > 0) {
            return
        }
        // A FileNotFoundException is only logged and the earlier size stays on the item; other
        // exceptions reach the caller.
        try {
            val actualSize = mediaStoreHelper.getSize2(uri, path)
            log.debug(LOG_TAG, "replaceFileSizeIfNecessary, file size = $actualSize")
            folderItem.setSize(actualSize)
        } catch (e: FileNotFoundException) {
            log.error(LOG_TAG, "file not found at path: $uri, $path", e)
        }
    }

    /**
     * getColumnIndex returns -1 for a column absent from the projection, so a negative index
     * yields null instead of an exception.
     */
    private fun getStringColumn(cursor: Cursor, column: Int): String? {
        if (column < 0) {
            log.verbose(LOG_TAG, "Either cursor is null or column is missing from projection")
            return null
        }
        return cursor.getString(column)
    }

    /**
     * -1 stands for a missing column; callers compare against it or rely on it being non-positive.
     */
    private fun getLongColumn(cursor: Cursor, column: Int): Long {
        if (column < 0) {
            log.verbose(LOG_TAG, "Either cursor is null or column is missing from projection")
            return -1L
        }
        return cursor.getLong(column)
    }

    /**
     * Both columns hold seconds, so for example "1500" becomes a Date at 1,500,000 milliseconds.
     */
    private fun getModifiedDate(cursor: Cursor): Date? {
        var value = getStringColumn(cursor, cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED))
        if (value == null) {
            value = getStringColumn(cursor, cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED))
        }
        // Returns null only when neither DATE_MODIFIED nor DATE_ADDED gives a value.
        value?.let {
            return Date(it.toLong() * DateUtils.SECOND_IN_MILLIS)
        }
        return null
    }
}
