/*
 * Holds a file view model, folder item, text alignment and modifier so that a composable slot can
 * later draw the audio metadata with them.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.Modifier
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

// Re-invokes showAudioMetaData with the captured arguments.
class AudioMetaDataContent(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem,
    private val textAlign: TextAlign,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // The arguments are passed in constructor order and unchanged, so a different modifier or
        // alignment needs a new instance.
        showAudioMetaData(fileViewModel, folderItem, textAlign, modifier)
    }
}
