package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.h2

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

/** Re-runs ExpandedRow with the captured arguments. */
internal class ExpandedRowContent(
    private val filesViewModel: FilesViewModel,
    private val folderItem: FolderItem,
    private val itemTitle: String,
    private val isSelectMode: Boolean,
    private val selected: Boolean,
    private val onLongClick: () -> Unit,
    private val onNextClick: (FolderItem) -> Unit,
    private val changed: Int,
    private val defaultBits: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, unused: Int) {
        // The Int passed to invoke is ignored. Only the captured changed value feeds the flags.
        ExpandedRow(
            filesViewModel,
            folderItem,
            itemTitle,
            isSelectMode,
            selected,
            onLongClick,
            onNextClick,
            composer,
            h2.o(changed or 0x1),
            defaultBits,
        )
    }
}
