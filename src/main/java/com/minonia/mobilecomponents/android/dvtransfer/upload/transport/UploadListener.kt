package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Hears the progress and the outcome of the upload of one folder item.
 */
interface UploadListener {

    fun onUploadProgress(folderItem: FolderItem, bytesSent: Long, bytesTotal: Long)

    fun onUploadComplete(folderItem: FolderItem)

    /** The exception is null when the upload ended without one. */
    fun onUploadFailed(folderItem: FolderItem, exception: Exception?)

    fun onUploadCancelled(folderItem: FolderItem)
}
