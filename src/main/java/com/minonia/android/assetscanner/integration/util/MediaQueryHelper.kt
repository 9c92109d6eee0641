/*
 * Turns list queries and folder items into description items, and runs MediaStore lookups for
 * album IDs, album art and file paths. createDescriptionItem picks a factory call from the query's
 * item type and density. It goes through the open isSongQuery check, so a subclass can widen which
 * types count as songs. isDocumentType plays the same part in resolveFilePath. Each lookup opens
 * its own cursor and closes it before returning, either with Kotlin's use or with the companion
 * closeCursor helper.
 */
package com.minonia.android.assetscanner.integration.util

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.PictureDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.ListQueryDto
import com.bridato.syncdrive.android.model.gui.description.local.DescriptionItemFactory
import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.storage.StorageManager2
import com.minonia.mobilecomponents.android.storage.util.MediaStoreUtils

open class MediaQueryHelper(
    private val descriptionItemBuilder: DescriptionItemFactory,
    private val storage: StorageManager2,
    private val log: Logger2,
    private val contentResolver: ContentResolver
) {

    /**
     * Returns null for an unknown type or density, for a song ID query, and whenever an exception
     * is thrown, so a caller cannot tell a failure from an unsupported request; failures are only
     * logged.
     */
    fun createDescriptionItem(listQueryDto: ListQueryDto, folderItem: FolderItem): DescriptionItem? {
        try {
            // Each type branch maps the three densities to a different factory call; MOVIE with
            // FULL_QUERY is the only movie case that passes the storage manager.
            if ("MOVIE" == listQueryDto.typeOfItem) {
                return if (ListQueryDto.QueryDensity.SLIM_QUERY == listQueryDto.queryDensity) {
                    descriptionItemBuilder.createMovieDescriptionItemIfFile(folderItem)
                } else if (ListQueryDto.QueryDensity.FULL_QUERY == listQueryDto.queryDensity) {
                    descriptionItemBuilder.createMovieDescriptionItemFromStore(folderItem, storage)
                } else if (ListQueryDto.QueryDensity.ID_QUERY == listQueryDto.queryDensity) {
                    descriptionItemBuilder.createMovieDescriptionItem(folderItem)
                } else {
                    null
                }
            } else if (isSongQuery(listQueryDto)) {
                return if (ListQueryDto.QueryDensity.SLIM_QUERY == listQueryDto.queryDensity) {
                    DescriptionItemFactory.createSongDescriptionItem(folderItem)
                } else if (ListQueryDto.QueryDensity.FULL_QUERY == listQueryDto.queryDensity) {
                    descriptionItemBuilder.createSongDescriptionItemWithArt(folderItem, this)
                } else if (ListQueryDto.QueryDensity.ID_QUERY == listQueryDto.queryDensity) {
                    // no item is returned for a song ID query
                    DescriptionItemFactory.setSongId(folderItem)
                    null
                } else {
                    null
                }
            } else if ("PICTURE" == listQueryDto.typeOfItem) {
                return if (ListQueryDto.QueryDensity.SLIM_QUERY == listQueryDto.queryDensity) {
                    descriptionItemBuilder.createPictureDescriptionItemIfFile(folderItem)
                } else if (ListQueryDto.QueryDensity.FULL_QUERY == listQueryDto.queryDensity) {
                    // FULL picture queries also carry the query's sorting and content number 0 on
                    // the item.
                    buildPictureItem(folderItem, listQueryDto, 0)
                } else if (ListQueryDto.QueryDensity.ID_QUERY == listQueryDto.queryDensity) {
                    descriptionItemBuilder.createPictureDescriptionItem(folderItem)
                } else {
                    null
                }
            } else if (DESCRIPTION_DOCUMENT_ITEM == listQueryDto.typeOfItem) {
                // Documents ignore query density; every density makes the same factory call.
                return descriptionItemBuilder.createDocumentDescriptionItem(folderItem)
            }
            return null
        } catch (e: SecurityException) {
            log.error("a", "securityException :", e)
        } catch (e: IllegalArgumentException) {
            log.error("a", "illegalArgumentException :", e)
        } catch (e: Exception) {
            log.error("a", "exception :", e)
        }
        return null
    }

    open  fun isSongQuery(queryDto: ListQueryDto): Boolean {
        return "SONG" == queryDto.typeOfItem
    }

    /**
     * The only caller passes the DTO it has already dereferenced, so the !! holds there; i becomes
     * the content number.
     */
    private fun buildPictureItem(item: FolderItem?, listQueryDto: ListQueryDto?,  i: Int): PictureDescriptionItem {
        val pictureDescriptionItem =
            descriptionItemBuilder.createPictureDescriptionItemWithExif(item)
        pictureDescriptionItem.sortInfo = listQueryDto!!.sorting
        pictureDescriptionItem.contentNumber = i
        return pictureDescriptionItem
    }

    @SuppressLint("DefaultLocale", "Recycle")
    fun getAlbumIdsByMusicIds(musicIds: List<Number>): java.util.HashMap<Long, Long> {
        val albumIdMap: java.util.HashMap<Long, Long> = HashMap<Long, Long>()
        // Builds one ? placeholder per ID so the values go in as bound arguments; e.g. IDs 5 and 9
        // give "_id IN(?,?)AND artist<>?" with args "5", "9", "<unknown>".
        val selection = StringBuilder("_id IN(")
        val selectionArgs: MutableList<String> = java.util.ArrayList()
        var first = true
        var _id: Long
        for (id in musicIds) {
            _id = id.toLong()
            if (first) {
                first = false
            } else {
                selection.append(",")
            }
            selection.append("?")
            selectionArgs.add(_id.toString())
        }
        selection.append(")").append("AND artist<>?")
        // Bound last to match the final placeholder, so tracks whose artist is "<unknown>" are
        // left out of the map.
        selectionArgs.add("<unknown>")
        val cursor = contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, arrayOf(
                MediaStore.Audio.Media._ID, MediaStore.Audio.Media.ALBUM_ID
            ),
            selection.toString(), selectionArgs
                .toTypedArray(),
            null
        )
        if (cursor != null) {
            cursor.use { c ->
                if (c.moveToFirst()) {
                    do {
                        // Column 0 is _ID and column 1 is ALBUM_ID, following the projection
                        // order; IDs with no matching row are absent from the map.
                        albumIdMap[c.getLong(0)] = c.getLong(1)
                    } while (cursor.moveToNext())
                }
            }
        }
        return albumIdMap
    }

    open fun isDocumentType(type: String?): Boolean {
        return type == "DOCUMENT"
    }

    /**
     * Returns an empty string when no album row matches or when the album art column is
     * null.
     */
    @SuppressLint("Recycle")
    fun getAlbumArtPath(context: Context, albumId: String, isSecuredFolder: Boolean): String {
        var cursor: Cursor? = null
        var albumArtPath = ""

        val selection = "_id =?"
        // Secured folders use the external album URI directly; otherwise the storage manager
        // supplies the content URI for the Albums class.
        val uri: Uri = if (isSecuredFolder) {
            MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI
        } else {
            storage.getContentUri(MediaStore.Audio.Albums::class.java)
        }
        try {
            cursor = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.Audio.Albums._ID, MediaStore.Audio.Albums.ALBUM_ART),
                selection,
                arrayOf(albumId),
                null
            )
            if (cursor != null && cursor.count > 0) {
                // Only the first matching row is read.
                cursor.moveToFirst()
                albumArtPath =
                    cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Albums.ALBUM_ART)) ?: ""
            }
        } finally {
            // Runs even if the query throws, and does nothing for a null cursor.
            closeCursor(cursor)
        }
        return albumArtPath

    }

    fun resolveFilePath(cont: Context, path: String, type: String?): String? {
        // A null type never counts as a document; document types and scoped external storage
        // return the path untouched.
        if ((type != null && isDocumentType(type)) || MediaStoreUtils.isExternalStorageScoped()) {
            return path
        } else {
            if (path.startsWith("content://")) {
                var cursor: Cursor? = null
                val uri = Uri.parse(path)
                try {
                    cursor = cont.contentResolver.query(
                        uri, arrayOf(MediaStore.MediaColumns.DATA),
                        null, null, null
                    )
                    if (cursor != null && cursor.count > 0) {
                        cursor.moveToFirst()
                        return cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                    }
                    return null
                } finally {
                    closeCursor(cursor)
                }
            } else {
                var albumArtPath = path

                if (path.startsWith("file://")) {
                    albumArtPath = path.substring(7)
                    albumArtPath = Uri.decode(albumArtPath)
                }
                return albumArtPath
            }
        }

    }

    /**
     * Returns the first file_status attribute whose value is a String, or null if none matches,
     * including for an empty list.
     */
    fun getFileStatus(listAttribute: List<Attribute>): String? {
        for (attribute in listAttribute) {
            if ("file_status" == attribute.name && attribute.value is String) {
                return attribute.value as String
            }
        }
        return null
    }

    companion object {
        private const val DESCRIPTION_DOCUMENT_ITEM = "DOCUMENT"
        /**
         * Null-safe and skips cursors already closed, so it can run in a finally block whatever
         * state the cursor is in.
         */
        fun closeCursor(cursor: Cursor?) {
            if (cursor != null && !cursor.isClosed) {
                cursor.close()
            }
        }
        @JvmStatic
        fun formatDimensions(width: String, height: String): String {
            return "$width x $height"
        }
    }
}
