package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.compose.runtime.Composable

/**
 * Replays the title with the captured orientation.
 */
internal class DeviceFoldersTitleComposable(
    val isLandscape: Boolean,
) {
    @Composable
    operator fun invoke() {
        DeviceFoldersTitle(isLandscape = isLandscape)
    }
}
