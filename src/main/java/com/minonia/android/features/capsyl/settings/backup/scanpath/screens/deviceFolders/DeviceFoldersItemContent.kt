/*
 * Renders one row of the device folders list: the folder at the given index, its entry wired to
 * the view model, a divider below every row except the last, and then a refresh request for that
 * folder.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import com.att.personalcloud.R
import com.minonia.android.styling.StickyAlbumColors

internal class DeviceFoldersItemContent(
    val items: List<Any?>,
    val viewFolder: (DeviceFolderScreenState) -> Unit,
    val deviceFoldersViewModel: DeviceFoldersViewModel,
    val context: Context,
    val folders: State<List<DeviceFolderScreenState>>
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        // Every element of items must be a DeviceFolderScreenState, because any other value makes
        // this cast throw.
        val folder = items.get(index) as DeviceFolderScreenState
        DeviceFolderEntry(
            folder = folder,
            onViewFolder = viewFolder,
            onCheckedFolder = DeviceFoldersItemCheckedListener(deviceFoldersViewModel),
        )
        // With 3 folders, lastIndex is 2, so rows 0 and 1 get a divider and row 2 gets none.
        if (index < folders.value.lastIndex) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.standard_16dp)
                    ),
                thickness = 0.5.dp,
                color = StickyAlbumColors.disabledGray,
            )
        }
        // This runs on every composition of the row, not only the first one.
        deviceFoldersViewModel.refreshFolder(context, folder, false)
    }
}
