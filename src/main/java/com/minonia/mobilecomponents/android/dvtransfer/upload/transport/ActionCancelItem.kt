package com.minonia.mobilecomponents.android.dvtransfer.upload.transport

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Queued request to cancel the upload of one item.
 */
class ActionCancelItem(val folderItem: FolderItem) : ActionRequestHolder(ActionRequest.CANCEL_ITEM)
