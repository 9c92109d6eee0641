/*
 * Converts positions in a DescriptionContainer's result list into absolute positions by adding the
 * container's mStartItem offset. Lookups return -1 when nothing matches or the list is null, and
 * the count treats a null list as empty.
 */
package com.bridato.syncdrive.android.model.gui.description.dto

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

object DescriptionContainerHelper {

    /**
     * With mStartItem 20, an item at list index 3 yields 23; a miss stays -1 and is never offset.
     */
    @JvmStatic
    fun indexOfItem(descriptionContainer: DescriptionContainer<*>, abstractItem: AbstractDescriptionItem): Int =
        (descriptionContainer.mResultList?.indexOf(abstractItem) ?: -1).let {
            if (it != -1) it + descriptionContainer.mStartItem
            else -1
        }

    /**
     * Linear scan that returns the first match, so duplicates resolve to the lowest index.
     * DescriptionItem entries compare through localFilePath, all others through itemUid.
     */
    @JvmStatic
    fun indexOfFileItem(descriptionContainer: DescriptionContainer<*>, fileItem: FolderItem): Int {
        val uid: String = androidx.collection.internal.d.s(fileItem) ?: return -1
        for (i in 0 until (descriptionContainer.mResultList?.size ?: 0)) {
            val item = descriptionContainer.mResultList[i] as AbstractDescriptionItem
            val itemUid: String? = if (item is DescriptionItem) androidx.collection.internal.d.C(item.localFilePath) else androidx.collection.internal.d.C(item.itemUid)
            if (itemUid != null && itemUid == uid) return i + descriptionContainer.mStartItem
        }
        return -1
    }

    @JvmStatic
    fun getItemCount(descriptionContainer: DescriptionContainer<*>): Int =
        descriptionContainer.mResultList?.size ?: 0
}
