package com.minonia.mobilecomponents.android.clientsync.models

import android.net.Uri
import com.minonia.mobilecomponents.android.clientsync.matcher.MediaMatcher
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import java.util.Date

data class ClientSyncFolderItem(
    val id: Long,
    // Used to store file name
    override val name: String,
    val repository: String = "",
    val parentPath: String = "",
    val extension: String? = null,

    override var contentToken: String? = null,
    override var checksum: String? = null,
    override val size: Long = 0,
    val width: String? = null,
    val height: String? = null,
    val mimeType: String? = null,
    override var dateCreated: Date? = null,
    override var dateTaken: Date? = null,
    val favorite: Boolean = false,
    val album: String? = null,
    val artist: String? = null,
    val title: String? = null,
    val track: String? = null,
    val genre: String? = null,
    val duration: Long? = 0,
    val contentPermissions: String? = null,
    val contentPermissionsDetail: String? = null,
    override val latitude: Double? = null,
    override val longitude: Double? = null,
    val smartAlbumId: String? = null,
    val mediaOrientation: Int = 0,
    @Deprecated("Use only get reverse geolocation while displaying it on UI on demand request")
    val reverseGeo: String? = null,
    val imageInfo: String? = null,
    var systemAttributes: Map<String, String> = emptyMap(),
    val localFilePath: String? = null,
    override val isContainer: Boolean = false,
    override val uri: Uri? = null,
    val attachments: List<FolderItem> = listOf(),
    override val attributes: List<Attribute> = listOf(),
    override var transientAttributes: List<Attribute> = listOf(),
    override var customAttributes: List<Attribute> = listOf(),
    val folderItemDelegate: FolderItem? = null,
    val dateAdded : Date? = null,
    val nodeId: String = "",
) : SyncedFolderItem {
    // Builds a name-only item with id -1 and every other field at its default.
    constructor(name: String) : this(-1, name)

    // The identifier is the decimal text of id, so the name-only constructor gives "-1".
    override val identifier get() = id.toString()

    // The story name and caption travel with the item's system attributes.
    override val storyName: String? get() = systemAttributes["storyName"]

    override val caption: String? get() = systemAttributes["caption"]

    // A client sync item is known by its repository and its node there.
    override val clientId: String? get() = repository

    override val itemId: String? get() = nodeId

    // The reverse geocoding result (JSON with country, state, city and geo_location).
    @Suppress("DEPRECATION")
    override val location: String? get() = reverseGeo

    override val modificationDate: Long get() = dateCreated?.time ?: 0L

    // The detail view shows the file type under the name.
    override fun getSubtitle(): String? = extension

    // Classifies the item by its extension first, then by its MIME type prefix
    override val dataClassType: Long get() {
        return when {
            // The extension check runs before any MIME check, so a document extension yields 4
            // even when the MIME type is image, video or audio.
            MediaMatcher.documentExtensions.contains(extension) -> 4L
            // A null MIME type with a non-document extension is unclassified and returns -1, the
            // same as an unknown prefix.
            mimeType == null -> -1
            // Prefix matching is case-sensitive, so "Image/png" falls through to -1.
            mimeType.startsWith("image/") -> 32L
            mimeType.startsWith("video/") -> 64L
            mimeType.startsWith("audio/") -> 16L
            else -> -1
        }
    }
}
