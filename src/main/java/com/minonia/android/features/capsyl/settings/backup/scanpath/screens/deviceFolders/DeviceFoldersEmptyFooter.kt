/*
 * Composable footer item for the folders list that draws DeviceFolderFooter and sends its button
 * click to the view model's openAppSettings with the captured context.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class DeviceFoldersEmptyFooter(
    val deviceFoldersViewModel: DeviceFoldersViewModel,
    val context: Context
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        DeviceFolderFooter(
            onButtonClick = DeviceFoldersOpenSettingsClick(deviceFoldersViewModel, context),
        )
    }
}
