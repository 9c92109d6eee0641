/*
 * Each field is read through a helper that looks the column up by name and returns null when the
 * column is absent or NULL. convert then supplies a fallback where the item needs a value, such as
 * -1 for id, an empty string for name and nodeId, and 0 for size. Because lookup is by name, the
 * column order in the projection does not matter.
 */
package com.minonia.mobilecomponents.android.clientsync.converters

import android.database.Cursor
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import java.util.Date

/**
 * Reads one row of the vault file table into a [ClientSyncFolderItem]. Columns missing from the
 * cursor projection, or NULL, leave the item's default.
 */
class ClientSyncFolderItemConverter {

    /**
     * Reads only the cursor's current row, so the caller must already have moved it onto a row.
     * Dates come from millisecond values, and favorite is true for any nonzero value. A missing
     * file column counts as 1, so the item is a file unless the column holds exactly 0.
     */
    fun convert(cursor: Cursor): ClientSyncFolderItem {
        return ClientSyncFolderItem(
            id = getLong(cursor, "_id") ?: -1L,
            name = getString(cursor, "name") ?: "",
            repository = getString(cursor, "repository") ?: "",
            parentPath = getString(cursor, "parentPath") ?: "",
            extension = getString(cursor, "extension"),
            contentToken = getString(cursor, "contentToken"),
            checksum = getString(cursor, "checksum"),
            size = getLong(cursor, "size") ?: 0L,
            width = getString(cursor, "width"),
            height = getString(cursor, "height"),
            mimeType = getString(cursor, "mimeType"),
            dateCreated = getLong(cursor, "versionCreated")?.let { Date(it) },
            dateTaken = getLong(cursor, "timelineDate")?.let { Date(it) },
            favorite = (getLong(cursor, "favorite") ?: 0L) != 0L,
            album = getString(cursor, "album"),
            artist = getString(cursor, "artist"),
            title = getString(cursor, "title"),
            track = getString(cursor, "track"),
            genre = getString(cursor, "genre"),
            duration = getLong(cursor, "duration") ?: 0L,
            contentPermissions = getString(cursor, "contentPermissions"),
            contentPermissionsDetail = getString(cursor, "contentPermissionsDetail"),
            latitude = getDouble(cursor, "latitude"),
            longitude = getDouble(cursor, "longitude"),
            mediaOrientation = (getLong(cursor, "orientation") ?: 0L).toInt(),
            reverseGeo = getString(cursor, "reverseGeo"),
            imageInfo = getString(cursor, "imageInfo"),
            localFilePath = getString(cursor, "localFilePath"),
            // The file column is 1 for files and 0 for folders.
            isContainer = (getLong(cursor, "file") ?: 1L) == 0L,
            nodeId = getString(cursor, "nodeId") ?: ""
        )
    }

    /**
     * getColumnIndex returns -1 for an unknown column. Checking isNull before reading keeps a NULL
     * cell from coming back as whatever the getter would read for it.
     */
    private fun getString(cursor: Cursor, column: String): String? {
        val index = cursor.getColumnIndex(column)
        return if (index == -1 || cursor.isNull(index)) null else cursor.getString(index)
    }

    /**
     * Same lookup as getString, for integer columns.
     */
    private fun getLong(cursor: Cursor, column: String): Long? {
        val index = cursor.getColumnIndex(column)
        return if (index == -1 || cursor.isNull(index)) null else cursor.getLong(index)
    }

    /**
     * Same lookup, for latitude and longitude, which stay null when unknown.
     */
    private fun getDouble(cursor: Cursor, column: String): Double? {
        val index = cursor.getColumnIndex(column)
        return if (index == -1 || cursor.isNull(index)) null else cursor.getDouble(index)
    }
}
