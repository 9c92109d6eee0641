/*
 * Describes one private-folder entry as a FolderItem, with its file path, URI, dates, size and
 * repository placement alongside the shared item fields.
 */
package com.minonia.mobilecomponents.android.privatefolder.model

import android.net.Uri
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import java.util.Date

/**
 * identifier falls back to name when absolutePath is null; transientAttributes takes the
 * customAttributes value given at construction, so reassigning customAttributes later leaves it
 * unchanged.
 */
data class PrivateFolderItem(
    var absolutePath: String?,
    override val uri: Uri?,
    override var dateCreated: Date?,
    override val name: String,
    override val size: Long,
    override val dataClassType: Long,
    val repoName: String?,
    val parentFolderPath: String?,
    override val identifier: Any = absolutePath ?: name,
    val attachments: List<FolderItem> = emptyList(),
    override val attributes: List<Attribute> = emptyList(),
    override var checksum: String? = null,
    override var contentToken: String? = null,
    override var customAttributes: List<Attribute> = emptyList(),
    override var dateTaken: Date? = null,
    val folderItemDelegate: FolderItem? = null,
    override val isContainer: Boolean = false,
    override var transientAttributes: List<Attribute> = customAttributes,
) : FolderItem
