package com.minonia.android.features.printservice.sdk

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import com.minonia.android.util.Logger
import com.minonia.cloud.sdk.CloudItemRequest
import com.minonia.cloud.sdk.PrintItemsQuery
import com.minonia.cloud.sdk.SortBy
import com.minonia.mobilecomponents.android.clientsync.provider.VaultUris
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import java.util.Date

/**
 * The print service interface's prints from the app's own vault database (its content provider):
 * the print items are the user's cloud pictures (file rows with a checksum and an image type), the
 * print folder items are the files joined to the print folder table, each newest first by the
 * query's sort field, and the media items are the file rows of the given content tokens.
 */
class VaultPrintsDao(
    private val contentResolver: ContentResolver,
    private val vaultUris: VaultUris,
    private val log: Logger
) : PrintsDao {

    override fun getPrintItems(query: PrintItemsQuery): ArrayList<CloudItemRequest> {
        // The print folder date exists only in the print folder join; the plain file rows sort by
        // the default field instead.
        val sortBy = if (query.sortBy == SortBy.DATE_ADDED) SortBy.DEFAULT else query.sortBy
        return read(VaultUris.FileUris(vaultUris).fileUri, FILE_COLUMNS,
            "checksum NOT NULL AND mimeType LIKE ?", arrayOf(IMAGE_TYPES), "${sortBy.type} DESC")
    }

    override fun getPrintFolderItems(query: PrintItemsQuery): ArrayList<CloudItemRequest> {
        val printFolder = VaultUris.PrintFolderContract(vaultUris)
        // In the join the file columns carry the file alias and the print folder date the print
        // folder's.
        val alias = if (query.sortBy == SortBy.DATE_ADDED) printFolder.authority else printFolder.type
        return read(printFolder.contentUri, null, null, null, "$alias.${query.sortBy.type} DESC")
    }

    override fun getMediaItems(contentTokens: List<String>): List<FolderItem> {
        if (contentTokens.isEmpty()) {
            return emptyList()
        }
        val placeholders = contentTokens.joinToString(",") { "?" }
        return read(VaultUris.FileUris(vaultUris).fileUri, FILE_COLUMNS,
            "contentToken IN ($placeholders)", contentTokens.toTypedArray(), null)
    }

    private fun read(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                     sortOrder: String?): ArrayList<CloudItemRequest> {
        val items = ArrayList<CloudItemRequest>()
        try {
            contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)?.use { cursor ->
                while (cursor.moveToNext()) {
                    items.add(toItem(cursor))
                }
            }
        } catch (e: RuntimeException) {
            log.e(TAG, "query %s failed", e, uri)
        }
        log.d(TAG, "%s: %d items", uri, items.size)
        return items
    }

    private fun toItem(cursor: Cursor): CloudItemRequest {
        val versionCreated = cursor.getColumnIndex("versionCreated")
        return CloudItemRequest(
            string(cursor, "contentToken"),
            string(cursor, "checksum"),
            string(cursor, "name") ?: "",
            cursor.getColumnIndex("size").let { if (it < 0 || cursor.isNull(it)) 0L else cursor.getLong(it) },
            null,
            if (versionCreated < 0 || cursor.isNull(versionCreated)) null else Date(cursor.getLong(versionCreated)),
            string(cursor, "_id") ?: "",
            emptyList()
        )
    }

    private fun string(cursor: Cursor, column: String): String? {
        val index = cursor.getColumnIndex(column)
        return if (index < 0 || cursor.isNull(index)) null else cursor.getString(index)
    }

    private companion object {
        const val TAG = "VaultPrintsDao"
        const val IMAGE_TYPES = "image/%"
        val FILE_COLUMNS = arrayOf("_id", "checksum", "contentToken", "name", "size", "versionCreated", "timelineDate")
    }
}
