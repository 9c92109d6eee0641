package com.minonia.android.assetscanner.integration.validator

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter

/**
 *  Verify if [Content-Type] of the [FolderItem] is associated and enabled
 *
 * [Content-Type] = 32 associated to the Pictures folder item
 * [Content-Type] = 64 associated to the Videos folder item
 */
class ContentTypeFilter(private val picturesEnabled: Boolean, private val videosEnabled: Boolean) :
    FolderItemFilter {
    /**
     * Only types 32 and 64 can pass. Every other type is always rejected, even with both flags on.
     */
    override fun shouldTransfer(folderItem: FolderItem): Boolean =
        (folderItem.dataClassType == 32L && picturesEnabled) ||
                (folderItem.dataClassType == 64L && videosEnabled)
}
