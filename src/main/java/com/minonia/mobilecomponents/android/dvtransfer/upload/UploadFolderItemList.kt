/*
 * Presents a fixed list of folder items as a FolderItemList. After addPlaceholder, one extra end
 * item from UploadManagerQueue is appended.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload

import com.minonia.android.util.Logger2
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItemList
import com.minonia.mobilecomponents.android.dvtransfer.upload.queue.UploadManagerQueue

class UploadFolderItemList(
    private val log: Logger2,
    private val folderItemList: List<FolderItem>,
) : FolderItemList {

    private var hasPlaceholder: Boolean = false

    override fun getCount(): Int {
        // For example, 3 items with the placeholder give a count of 4.
        return folderItemList.size + if (hasPlaceholder) 1 else 0
    }

    override fun getItem(index: Int): FolderItem {
        // Only the index one past the list returns the end item; any other out-of-range index
        // fails on the list itself.
        return if (hasPlaceholder && index == folderItemList.size) {
            UploadManagerQueue.getEndItem()
        } else {
            folderItemList[index]
        }
    }

    override fun addLoadCallback(callback: (Boolean?, Throwable?) -> Unit) {
        log.debug("b", "request()")
    }

    fun addPlaceholder() {
        // The flag never resets, and calling this again still adds just one item.
        hasPlaceholder = true
    }
}
