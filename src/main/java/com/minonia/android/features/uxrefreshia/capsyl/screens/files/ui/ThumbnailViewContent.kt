/*
 * Holds a view model, folder item and modifier so that a composable slot can draw ThumbnailView
 * with them later.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh.ThumbnailView
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

// Re-invokes showThumbnailView with the captured arguments.
class ThumbnailViewContent(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // The arguments go through unchanged. Because all three fields are read-only, drawing
        // something different means building a new instance.
        ThumbnailView(fileViewModel, folderItem, modifier)
    }
}
