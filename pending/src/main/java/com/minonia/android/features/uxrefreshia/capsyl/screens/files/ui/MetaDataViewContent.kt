package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.h2
import androidx.compose.ui.Modifier

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

// Re-invokes showMetaDataView with the captured arguments.
class MetaDataViewContent(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem,
    private val modifier: Modifier,
    private val changed: Int,
    private val defaultMask: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // The default mask is passed through unchanged so the same parameters keep their defaults
        // on recomposition.
        showMetaDataView(h2.o(changed or 1), defaultMask, composer, modifier, fileViewModel, folderItem)
    }
}
