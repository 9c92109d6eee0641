package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

// Wrapper for FileViewCompose meta data content lambda.
class FileViewComposeMetaDataPane(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem
) : Function3<PaddingValues, Composer, Int, Unit> {
    override fun invoke(innerPadding: PaddingValues, composer: Composer, flags: Int) {
        var dirty = flags
        // When the caller did not report the padding's state, the composer is asked: 4 means
        // changed and 2 means unchanged.
        if ((dirty and 0xe) == 0) {
            dirty = dirty or when (composer.changed(innerPadding)) {
                true -> 4
                else -> 2
            }
        }
        // A result of 18 means the padding is unchanged and the other flag bits permit skipping,
        // so the pane is not recomposed.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The scaffold's inner padding is applied to the modifier so the content does not sit
            // under the bars.
            showMetaDataView(72, 0, composer, Modifier.padding(innerPadding), fileViewModel, folderItem)
        }
    }
}
