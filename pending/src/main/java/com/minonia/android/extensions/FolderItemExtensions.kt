package com.minonia.android.extensions

import com.minonia.android.clientsync.ClientSyncMapper
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode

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
