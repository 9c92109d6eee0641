/*
 * Turns a tapped folder into a selectFolder call on DeviceFoldersViewModel and hands over the
 * captured NavHostController and DeviceFolderViewModel, so callers supply only the folder.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.navigation.NavHostController
import com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolder.DeviceFolderViewModel

internal class DeviceFoldersOnFolderClick(
    val deviceFoldersViewModel: DeviceFoldersViewModel,
    val navController: NavHostController,
    val deviceFolderViewModel: DeviceFolderViewModel
) : (DeviceFolderScreenState) -> Unit {
    override fun invoke(folderItem: DeviceFolderScreenState) {
        // Named arguments keep each of the three values matched to its parameter whatever the
        // declaration order.
        deviceFoldersViewModel.selectFolder(
            navController = navController,
            deviceFolderViewModel = deviceFolderViewModel,
            itemModel = folderItem
        )
    }
}
