/*
 * Composable slot that takes padding values and draws MetaDataView for the captured view model and
 * folder item, inset by that padding.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh.MetaDataView
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

// Wrapper for FileViewCompose meta data content lambda.
class FileViewComposeMetaDataPane(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The modifier is built fresh from Modifier on each call, so only the given padding
        // applies. For example, 16dp on every side insets the view by 16dp.
        MetaDataView(fileViewModel, folderItem, Modifier.padding(innerPadding))
    }
}
