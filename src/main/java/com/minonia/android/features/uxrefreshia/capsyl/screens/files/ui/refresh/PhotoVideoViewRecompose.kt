package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.Composable
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/**
 * Replays PhotoVideoView with the captured arguments.
 */
internal class PhotoVideoViewRecompose(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem,
) {
    // Re-runs the composable with the captured arguments
    @Composable
    operator fun invoke() {
        PhotoVideoView(fileViewModel, folderItem)
    }
}
