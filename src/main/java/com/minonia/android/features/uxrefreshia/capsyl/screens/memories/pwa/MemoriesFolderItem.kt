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
    private var checksum: String?,
    private var contentToken: String?,
) : FolderItem {
    /**
     * The URI is taken once at construction, so later changes inside the path object are not
     * reflected.
     */
    private val uri: Uri = localPath.uri

    override fun getUri(): Uri = uri

    override fun getChecksum(): String? = checksum

    override fun setChecksum(checksum: String?) {
        this.checksum = checksum
    }

    override fun getContentToken(): String? = contentToken

    override fun setContentToken(contentToken: String?) {
        this.contentToken = contentToken
    }

    override fun getAttributes(): List<Attribute> = customAttributes

    override fun getSize(): Long = 0L

    override fun isContainer(): Boolean = false

    /**
     * A fresh object per instance makes identifiers never match between items, even equal ones.
     */
    private val identifier: Any = Any()

    override fun getIdentifier(): Any = identifier

    override fun getName(): String = ""

    override fun getDataClassType(): Long = 0L

    private val customAttributes: List<Attribute> = emptyList()

    override fun getCustomAttributes(): List<Attribute> = customAttributes

    private var transientAttributes: List<Attribute> = emptyList()

    override fun getTransientAttributes(): List<Attribute> = transientAttributes

    override fun setTransientAttributes(transientAttributes: List<Attribute>) {
        this.transientAttributes = transientAttributes
    }

    /**
     * Dates, size, name and attributes are fixed placeholders; only path, checksum and content
     * token carry data for the loader.
     */
    private val dateCreated: Date = Date(0L)

    private val dateTaken: Date = Date(0L)

    override fun getDateCreated(): Date = dateCreated

    override fun getDateTaken(): Date = dateTaken

    /**
     * Equality uses only checksum, content token and local path, the same fields hashed below,
     * keeping equals and hashCode consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MemoriesFolderItem) return false
        if (checksum != other.checksum) return false
        if (contentToken != other.contentToken) return false
        if (localPath != other.localPath) return false
        return true
    }

    override fun hashCode(): Int {
        var result = checksum?.hashCode() ?: 0
        result = 31 * result + (contentToken?.hashCode() ?: 0)
        result = 31 * result + localPath.hashCode()
        return result
    }

    override fun toString(): String {
        return "MemoriesFolderItem(checksum=$checksum, contentToken=$contentToken, localPath=$localPath)"
    }
}
