package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/** Ignores the passed item and hands the captured [folderItem] to [onNextClick]. */
internal class FileItemNextClickAction(
    private val onNextClick: (FolderItem) -> Unit,
    private val folderItem: FolderItem,
) : (FolderItem) -> Unit {
    /**
     * The item argument is never read. The callback always gets the folderItem captured at
     * construction.
     */
    override fun invoke(item: FolderItem) { onNextClick(folderItem) }
}
