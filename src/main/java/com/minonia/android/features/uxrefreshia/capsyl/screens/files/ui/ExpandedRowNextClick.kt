/*
 * Wraps an item callback and its item as a no-argument action, so a click handler can report that
 * specific item.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/** Passes the expanded row's [folderItem] to [onNextClick]. */
internal class ExpandedRowNextClick(
    private val onNextClick: (FolderItem) -> Unit,
    private val folderItem: FolderItem,
) : () -> Unit {
    override fun invoke() { onNextClick(folderItem) }
}
