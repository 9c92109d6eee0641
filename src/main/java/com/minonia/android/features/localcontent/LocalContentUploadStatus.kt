/*
 * Looks up a folder item's upload status in the shared status storage, falling back to the none
 * status when no storage instance exists.
 */
package com.minonia.android.features.localcontent

import com.minonia.android.features.localcontent.upload.UploadStatusStorage
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

fun FolderItem.getUploadStatus(): UploadStatusStorage.UploadStatus =
    UploadStatusStorage.instance?.getUploadStatus(this)
        ?: UploadStatusStorage.UploadStatus.UPLOAD_STATUS_NONE
