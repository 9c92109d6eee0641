package com.minonia.mobilecomponents.android.clientsync.models

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * A [FolderItem] kept by client sync, with the story, client and caption details that the story
 * builder and the document detail view read.
 */
interface SyncedFolderItem : FolderItem {

    /** Name of the story this item belongs to, if any. */
    val storyName: String?

    /** Identifier the client gave this item. */
    val clientId: String?

    /** Identifier of this item on the server. */
    val itemId: String?

    /** Caption set on this item, or null when it has none. */
    val caption: String?

    /** Second line shown under the item's name. */
    fun getSubtitle(): String?

    /** Location of the item as a JSON string, or null when it has none. */
    val location: String?

    /** Latitude where the item was taken, if known. */
    val latitude: Double?

    /** Longitude where the item was taken, if known. */
    val longitude: Double?

    /** Last modification time of the item, in milliseconds. */
    val modificationDate: Long
}
