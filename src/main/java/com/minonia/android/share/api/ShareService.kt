package com.minonia.android.share.api

import com.bridato.syncdrive.android.model.gui.description.dto.DescriptionItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Share links for cloud items, and the items and message of the current share.
 */
interface ShareService {
    /** Returns the share information of the items that can be shared, or null when none could be fetched. */
    fun fetchShareableItems(items: List<FolderItem>): ShareableItems?

    fun getItems(): ArrayList<DescriptionItem>

    fun getMessage(): String?
}
