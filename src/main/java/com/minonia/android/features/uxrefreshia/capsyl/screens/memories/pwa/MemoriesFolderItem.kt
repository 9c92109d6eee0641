/*
 * Wraps a local thumbnail path as a FolderItem so the thumbnail loader can fetch by checksum and
 * content token. Only uri, checksum and content token carry data. Every other member returns a
 * fixed empty, zero, false or epoch value. Equality and hashing both use checksum, content token
 * and local path, so items built from the same inputs compare equal.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa

import android.net.Uri
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.Path
import java.util.Date

/**
 * A folder item that can be passed to `ThumbnailLoader`.
 * It exposes the `localPath` as its `uri`.
 */
internal class MemoriesFolderItem(
    private val localPath: Path,
    override var checksum: String?,
    override var contentToken: String?,
) : FolderItem {
    override val uri: Uri = localPath.uri

    override val attributes: List<Attribute>
        get() = customAttributes

    override val size: Long
        get() = 0L

    override val isContainer: Boolean
        get() = false

    /**
     * A fresh object per instance, so identifier never matches another item's even when equals
     * reports the two items equal.
     */
    override val identifier: Any = Any()

    override val name: String
        get() = ""

    override val dataClassType: Long
        get() = 0L

    override val customAttributes: List<Attribute> = emptyList()

    override var transientAttributes: List<Attribute> = emptyList()

    override val dateCreated: Date = Date(0L)

    override val dateTaken: Date = Date(0L)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemoriesFolderItem) return false
        if (checksum != other.checksum) return false
        if (contentToken != other.contentToken) return false
        if (localPath != other.localPath) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0. Example: with checksum and contentToken both null, the result
        // stays 0 after two steps and ends as localPath.hashCode().
        var result = checksum?.hashCode() ?: 0
        result = 31 * result + (contentToken?.hashCode() ?: 0)
        result = 31 * result + localPath.hashCode()
        return result
    }

    override fun toString(): String {
        return "MemoriesFolderItem(checksum=$checksum, contentToken=$contentToken, localPath=$localPath)"
    }
}
