package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

/**
 * Recomposition lambda that replays DeviceFoldersList with the captured arguments.
 */
internal class DeviceFoldersListComposable(
    val innerPadding: PaddingValues,
    val deviceFoldersViewModel: DeviceFoldersViewModel,
    val viewFolder: (DeviceFolderScreenState) -> Unit,
    val changed: Int
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        DeviceFoldersList(
            innerPadding = innerPadding,
            deviceFoldersViewModel = deviceFoldersViewModel,
            viewFolder = viewFolder,
            composer = composer,
            changed = updateChangedFlags(this.changed or 0x1)
        )
    }
}
