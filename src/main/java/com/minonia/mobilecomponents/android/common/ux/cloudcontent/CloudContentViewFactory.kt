package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import androidx.compose.runtime.Composable
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemClickEvent

/**
 * Draws the cell of one cloud item for the given layout; the screens that page through items
 * hand it their click, preview and selection callbacks.
 */
interface CloudContentViewFactory {
    @Composable
    fun renderCellView(
        item: FolderItemClickEvent,
        layoutType: LayoutType,
        isMultiSelectEnabled: Boolean,
        onItemClick: (FolderItemClickEvent) -> Unit,
        onPreviewClicked: (FolderItemClickEvent) -> Unit,
        updateMultiSelectState: (Boolean) -> Unit,
        onItemSelectionChanged: (FolderItemClickEvent) -> Unit,
        isPaused: Boolean,
    )
}
