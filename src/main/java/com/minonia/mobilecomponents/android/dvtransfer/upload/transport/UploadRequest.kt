package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery

/**
 * A request to upload one folder item into the repository its query names.
 */
class UploadRequest(
    val folderItem: FolderItem,
    val itemRepositoryQuery: ItemRepositoryQuery,
)
