/*
 * Holds a view model, a folder item and a modifier so that ThumbnailView can be run again later
 * from a composable context with the same arguments.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Replays ThumbnailView with the captured modifier.
 */
internal class ThumbnailViewRecompose(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem,
    private val modifier: Modifier,
) {
    // Re-runs the composable with the captured arguments
    @Composable
    operator fun invoke() {
        // The fields are fixed at construction, so every call passes identical inputs.
        ThumbnailView(fileViewModel, folderItem, modifier)
    }
}
