package com.minonia.mobilecomponents.android.dvtransfer.upload.task

import android.net.Uri

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.Attribute
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode
import com.minonia.mobilecomponents.android.dvtransfer.util.ChecksumCalculator
import com.minonia.mobilecomponents.android.dvtransfer.util.MediaStoreUriChecker

/**
 * A class being responsible for assigning to a [FolderItem] its checksum. If a checksum computation
 * is required and has not been done yet, then the corresponding file will be read to calculate the
 * checksum.
 */
class ChecksumAssigner(
    private val log: Logger2,
    private val security: ChecksumCalculator,
    private val folderItemUtils: MediaStoreUriChecker
) {

    /**
     * It attaches the checksum into a [FolderItem] by either using an existent, or by calculating
     * it if necessary.
     *
     * @param folderItem to attach the checksum to
     * @param fileNode to add the checksum from when it exists
     */
    fun attachChecksum(folderItem: FolderItem, fileNode: FileNode?) {
        val fileNodeChecksum = fileNode?.checksum
        // A checksum already on the file node wins and is copied over, so the file is only read
        // when the node has none or an empty one.
        if (fileNodeChecksum.isNullOrEmpty()) {
            // there is no checksum yet... we need to calculate it

            if (folderItem.uri != null && folderItemUtils.run { folderItem.existsInMediaStore() }) {
                log.b(logTag, "createChecksum for ${folderItem.name}, ${folderItem.checksum}")
                // The checksum is computed from the id path value parsed as a Uri, with the item's
                // own uri string passed alongside.
                val idPathFileValue = MediaStoreUriChecker.getIdPathFileValue(folderItem)
                val uriString = folderItem.uri.toString()
                folderItem.checksum = security.computeChecksum(Uri.parse(idPathFileValue), uriString)
            } else {
                // The item keeps whatever checksum it already had, which may be null.
                log.c(logTag, "can't find checksum won't index")
            }
        } else {
            folderItem.checksum = fileNodeChecksum
        }

        // The node is attached only when the attributes list is an ArrayList; any other list type
        // is skipped without error.
        fileNode?.let { node ->
            (folderItem.attributes as? ArrayList<Attribute>)?.add(Attribute().apply {
                name = "fileNode"
                value = node
            })
        }
    }

    private companion object {
        private val logTag = ChecksumAssigner::class.simpleName
    }
}
