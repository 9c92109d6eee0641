/*
 * Captures a compact row's view model, item, title, mode flags and callbacks, and replays them
 * into CompactRow when invoked, which has to happen inside a composition.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composable
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/** Re-runs CompactRow with the captured arguments. */
internal class CompactRowContent(
    private val filesViewModel: FilesViewModel,
    private val folderItem: FolderItem,
    private val itemTitle: String,
    private val isSelectMode: Boolean,
    private val selected: Boolean,
    private val onLongClick: () -> Unit,
    private val onNextClick: (FolderItem) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position, so swapping the isSelectMode and selected fields would
        // still compile but send each flag into the other's slot.
        CompactRow(
            filesViewModel,
            folderItem,
            itemTitle,
            isSelectMode,
            selected,
            onLongClick,
            onNextClick,
        )
    }
}
