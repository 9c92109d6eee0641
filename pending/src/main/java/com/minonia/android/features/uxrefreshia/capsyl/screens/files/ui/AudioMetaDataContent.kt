package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.h2
import androidx.compose.ui.Modifier

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

// Re-invokes showAudioMetaData with the captured arguments.
class AudioMetaDataContent(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem,
    private val textAlign: Int,
    private val modifier: Modifier,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Passes the captured changed flags with bit 1 set, so the callee treats this as a forced
        // recomposition of the same arguments rather than a fresh call.
        showAudioMetaData(textAlign, h2.o(changed or 1), composer, modifier, fileViewModel, folderItem)
    }
}
