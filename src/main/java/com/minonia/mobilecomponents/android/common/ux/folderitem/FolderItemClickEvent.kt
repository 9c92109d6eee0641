package com.minonia.mobilecomponents.android.common.ux.folderitem

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * A tap on a folder item in a list or detail view, carrying the item that was tapped.
 */
class FolderItemClickEvent(private val folderItem: FolderItem) {

    fun getFolderItem(): FolderItem = folderItem
}
