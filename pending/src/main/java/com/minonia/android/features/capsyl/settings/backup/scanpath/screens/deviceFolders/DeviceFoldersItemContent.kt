package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composer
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
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Fills in change bits the caller left undecided: 4 or 2 for the item scope, 32 or 16 for
        // the index.
        var dirty = changed
        if (changed and 6 == 0) {
            dirty = dirty or (if (composer.changed(item)) 4 else 2)
        }
        if (changed and 48 == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Only skip when the inputs are unchanged and the composer allows skipping
        if (dirty and 147 != 146 || !composer.skipping) {
            // Assumes every entry in items is a DeviceFolderScreenState; any other type throws
            // ClassCastException.
            val folder = items.get(index) as DeviceFolderScreenState
            composer.startReplaceGroup(-693062831)
            DeviceFolderEntry(
                folder = folder,
                onViewFolder = viewFolder,
                onCheckedFolder = DeviceFoldersItemCheckedListener(deviceFoldersViewModel),
                composer = composer,
                changed = 8
            )
            composer.startReplaceGroup(-437989969)
            // Divider only between rows: with 3 folders, indexes 0 and 1 get one, index 2 does
            // not. Comparing against folders rather than items means both lists must match in
            // length.
            if (index < folders.value.lastIndex) {
                HorizontalDivider(
                    modifier = Modifier.fillMaxWidth()
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.standard_16dp)
                        ),
                    thickness = 0.5.dp,
                    color = StickyAlbumColors.getDisabledGray(),
                    composer = composer,
                    changed = 432,
                    defaultFlags = 0
                )
            }
            composer.endReplaceGroup()
            // Runs on every recomposition of this row, not only on first display.
            deviceFoldersViewModel.refreshFolder(context, folder, false)
            // Closes the outer group opened before DeviceFolderEntry; the inner group was closed
            // just above, and both calls must stay balanced.
            composer.endReplaceGroup()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
