package com.minonia.cloud.sdk

import android.net.Uri
import android.os.Parcelable
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * One cloud item as the print SDK names it across the process boundary: its content token and
 * checksum, and the folder-item fields the thumbnail loader reads.
 */
@Parcelize
data class CloudItemRequest(
    override var contentToken: String?,
    override var checksum: String?,
    override val name: String,
    override val size: Long,
    override val uri: Uri?,
    override val dateCreated: Date?,
    override val identifier: String,
    override val attributes: List<Attribute>
) : FolderItem, Parcelable {
    override val isContainer: Boolean
        get() = false
    override val dataClassType: Long
        get() = 0L
    override val dateTaken: Date?
        get() = dateCreated
    override var transientAttributes: List<Attribute>
        get() = emptyList()
        set(value) {}
    override val customAttributes: List<Attribute>
        get() = emptyList()
}
