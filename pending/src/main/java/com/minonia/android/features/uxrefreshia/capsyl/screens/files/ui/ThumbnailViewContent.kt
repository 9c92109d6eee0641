package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.h2
import androidx.compose.ui.Modifier

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

// Re-invokes showThumbnailView with the captured arguments.
class ThumbnailViewContent(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaultMask: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The captured default mask is reused so defaulted parameters stay defaulted, and bit 1
        // forces recomposition.
        showThumbnailView(h2.o(changed or 1), defaultMask, composer, modifier, fileViewModel, folderItem)
    }
}
