/*
 * Holds the current selection that both the file-share and link-share models read. updateItems
 * replaces the selection, drops null and folder items, and records the query. getItemCount counts
 * each group as its numberOfElements and every other item as 1. For example, one group of 5 plus
 * two files gives 7. getDescriptionItem returns the last selected item, or null when nothing is
 * selected.
 */
package com.minonia.android.share.sdk.model

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.FolderDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.GroupDescriptionItem
import com.bridato.syncdrive.android.model.gui.description.dto.query.CloudAppListQueryDto
import com.minonia.android.util.Logger2

/**
 * ShareItemStore stores the selected items to be shared.
 */
class ShareItemStore(private val log: Logger2) : ShareItemSource {
    val selectedItems = arrayListOf<DescriptionItem>()
    var query: CloudAppListQueryDto? = null

    override fun getItemCount(): Int {
        log.b(TAG, "getNumberOfItems")
        var numberOfFilesSelected = 0
        selectedItems.forEach {
            val number =
                if (it is GroupDescriptionItem) {
                    it.numberOfElements
                } else {
                    1
                }
            numberOfFilesSelected += number
        }
        return numberOfFilesSelected
    }

    /**
     * Returns the most recently added item, and null for an empty selection.
     */
    override fun getDescriptionItem(): DescriptionItem? {
        return selectedItems.takeIf {
            it.size > 0
        }?.let {
            selectedItems[selectedItems.size - 1]
        }
    }

    /**
     * Only the setter is synchronized; reads take no lock.
     */
    @set:Synchronized
    var shareRecipients: List<String>? = null

    /**
     * Locked on the store, so two updates cannot interleave their clear and addAll on the same
     * list.
     */
    @Synchronized
    fun updateItems(
        descriptionItemList: List<DescriptionItem?>,
        query: CloudAppListQueryDto?
    ) {
        log.b(TAG, "updateDescriptionItems")
        with(selectedItems) {
            clear()
            descriptionItemList.filterNotNull().filterNot { it is FolderDescriptionItem }.also {
                addAll(it)
            }
        }
        this.query = query
    }

    companion object {
        private const val TAG = "f"
    }
}
