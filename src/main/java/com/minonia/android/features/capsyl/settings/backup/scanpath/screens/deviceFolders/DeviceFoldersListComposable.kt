/*
 * Stores the padding, the folders view model and the folder-view callback so DeviceFoldersList can
 * be called later with no arguments; each invoke passes the same three values unchanged.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable

/**
 * Replays DeviceFoldersList with the captured arguments.
 */
internal class DeviceFoldersListComposable(
    val innerPadding: PaddingValues,
    val deviceFoldersViewModel: DeviceFoldersViewModel,
    val viewFolder: (DeviceFolderScreenState) -> Unit,
) {
    @Composable
    operator fun invoke() {
        DeviceFoldersList(
            innerPadding = innerPadding,
            deviceFoldersViewModel = deviceFoldersViewModel,
            viewFolder = viewFolder,
        )
    }
}
