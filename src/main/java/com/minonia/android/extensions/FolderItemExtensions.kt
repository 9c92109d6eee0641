package com.minonia.android.extensions

import android.net.Uri
import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import java.io.File
import java.text.DateFormat
import java.text.DecimalFormat

/**
 * The item's file extension without the dot: the one client sync recorded, else the part of the
 * name after its last dot; empty when there is none.
 */
fun FolderItem.getFileExtension(): String =
    (this as? ClientSyncFolderItem)?.extension?.takeIf { it.isNotEmpty() }
        ?: name.substringAfterLast('.', "")

/**
 * Whether the item is marked as a favourite; only client sync items carry the mark.
 */
fun FolderItem.isFavorite(): Boolean = (this as? ClientSyncFolderItem)?.favorite ?: false

/**
 * The cloud file node of a client sync item, as the mapper builds it.
 */
@Suppress("UNUSED_PARAMETER")
fun FolderItem.toFileNode(clientSyncUtil: ClientSyncMapper): FileNode =
    ClientSyncMapper.toFileNode(this as ClientSyncFolderItem)

/**
 * The item's MIME type as client sync recorded it; null for other items or when unknown.
 */
fun FolderItem.getMimeType(): String? = (this as? ClientSyncFolderItem)?.mimeType

/**
 * The name of the repository the item is stored in; empty when the item does not say.
 */
fun FolderItem.getRepoName2(): String = (this as? ClientSyncFolderItem)?.repository ?: ""

/**
 * The name of the repository the item is stored in; empty when the item does not say.
 */
fun FolderItem.getRepoName(): String = getRepoName2()

/**
 * The path of the folder the item is in; empty when the item does not say.
 */
fun FolderItem.getParentFolderPath2(): String = (this as? ClientSyncFolderItem)?.parentPath ?: ""

/**
 * The item's size as shown to the user, in the largest unit (B, KB, MB, GB, TB) that keeps the
 * number at 1 or more, with at most one decimal.
 */
fun FolderItem.getDisplaySize(): String {
    val units = arrayOf("B", "KB", "MB", "GB", "TB")
    var value = size.coerceAtLeast(0L).toDouble()
    var unit = 0
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    return DecimalFormat("#,##0.#").format(value) + " " + units[unit]
}

/**
 * The item's date as shown to the user: the date taken, else the date created, in the default
 * locale's medium date and short time; null when the item has neither.
 */
fun FolderItem.getDisplayDate(): String? =
    (dateTaken ?: dateCreated)?.let {
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(it)
    }

/**
 * The uri the item's content is reached through; null when the item has none.
 */
fun FolderItem.getContentUri(): String? = uri?.toString()

/**
 * The uri of a local media item: its own uri, else a file uri of the local path client sync
 * recorded; null when it has neither.
 */
fun FolderItem.getMediaUri(): Uri? =
    uri ?: (this as? ClientSyncFolderItem)?.localFilePath?.takeIf { it.isNotEmpty() }
        ?.let { Uri.fromFile(File(it)) }

/**
 * The item's play length in milliseconds as client sync recorded it; 0 for other items or when
 * unknown.
 */
fun getDurationMillis(folderItem: FolderItem): Long =
    (folderItem as? ClientSyncFolderItem)?.duration ?: 0L
