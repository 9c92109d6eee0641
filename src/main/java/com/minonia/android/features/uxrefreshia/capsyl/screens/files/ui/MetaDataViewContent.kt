/*
 * Holds a view model, folder item and modifier so that a composable slot can draw MetaDataView
 * with them later.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh.MetaDataView
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

// Re-invokes showMetaDataView with the captured arguments.
class MetaDataViewContent(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // The stored modifier is passed as given. FileViewComposeMetaDataPane differs here,
        // because it builds its own modifier from padding.
        MetaDataView(fileViewModel, folderItem, modifier)
    }
}
