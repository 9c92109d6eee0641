package com.minonia.mobilecomponents.android.dvtransfer.upload.task

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvapi.repo.FileNode

/**
 * Told by the upload queue when an item's upload is done, with the file node the cloud created
 * for it (null when none came back).
 */
interface UploadTaskFactory {
    fun onItemUploaded(item: FolderItem, node: FileNode?)
}
