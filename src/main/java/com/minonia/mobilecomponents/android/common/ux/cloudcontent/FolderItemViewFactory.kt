/*
 * Implementations get only callbacks and flags, not the action handler, so each tap is reported
 * through the matching lambda and the caller decides what it does.
 */
package com.minonia.mobilecomponents.android.common.ux.cloudcontent

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontFamily
import com.minonia.mobilecomponents.android.common.ux.folderitem.FolderItemClickEvent

/**
 * Draws one item of a cloud content view in the given layout.
 */
interface FolderItemViewFactory {

    /**
     * Being composable, it can only be called from composition.
     */
    @Composable
    fun FolderItemView(
        item: FolderItemClickEvent,
        layoutType: LayoutType,
        suggestedUpload: Boolean,
        onFolderItemClicked: (FolderItemClickEvent) -> Unit,
        onMoreOptionClicked: (FolderItemClickEvent) -> Unit,
        onStateChanged: (Boolean) -> Unit,
        onReTryService: (FolderItemClickEvent) -> Unit,
        fontFamily: FontFamily,
    )
}
