package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * [ActionRequest] to cancel [FolderItem]
 */
internal class CancelItemRequest internal constructor(val folderItem: FolderItem) :
    ActionRequestHolder(ActionRequest.CANCEL_ITEM)
