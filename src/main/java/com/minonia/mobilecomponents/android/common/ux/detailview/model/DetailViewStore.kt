package com.minonia.mobilecomponents.android.common.ux.detailview.model

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Holds the items a detail screen pages through, as the screen that opened it left them.
 */
interface DetailViewStore {

    fun getItems(): List<FolderItem>
}
