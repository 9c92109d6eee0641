/*
 * Filters items by size: a maxSize of 0 accepts all; otherwise size must be strictly below it, so
 * size 100 fails limit 100.
 */
package com.minonia.mobilecomponents.android.dvtransfer.features.itemvalidators

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.folderitemtransfer.FolderItemFilter

class SizeLimitItemValidator(var maxSize: Long) : FolderItemFilter {

    override fun shouldTransfer(folderItem: FolderItem) = maxSize == 0L || folderItem.size < maxSize
}
