package com.minonia.mobilecomponents.android.common.folderitems

import android.net.Uri

import java.util.Date

/**
 * Identifier, checksum, content token, transient attributes and attributes may each be null, so
 * callers must check them.
 */
interface FolderItem {

        /** Returns the unique identifier of this item, which may be null. */
        val identifier: Any

        /** Returns the URI of this item. */
        val uri: Uri?

        /** Returns the filename of this item. */
        val name: String

        /** Returns the container flag of this item. */
        val isContainer: Boolean

        /** Returns the size in bytes of this item. */
        val size: Long

        /** Returns the data class type of this item. */
        val dataClassType: Long

        /**
         * Returns the content checksum, which may be null. The setters let a transfer record a
         * computed checksum, token or attributes back onto the item.
         */
        var checksum: String?

        /** Returns the creation date of this item. */
        val dateCreated: Date?

        /**
         * Unlike getDateCreated, nothing here states that this value is present.
         */
        val dateTaken: Date?

        /** Returns transient attributes of this item, which may be null. */
        var transientAttributes: List<@JvmSuppressWildcards Attribute>

        /** Returns the content change token, which may be null. */
        var contentToken: String?

        /** Returns the non-transient attributes of this item, which may be null. */
        val attributes: List<Attribute>

        val customAttributes: List<Attribute>
}
