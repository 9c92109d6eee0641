/*
 * Turns a folder's check change into a setFolderSelection call on the view model and always tags
 * it with the fixed analytics source "Device folders".
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

internal class DeviceFoldersItemCheckedListener(
    val deviceFoldersViewModel: DeviceFoldersViewModel
) : (DeviceFolderScreenState, Boolean) -> Unit {
    override fun invoke(
        folderItem: DeviceFolderScreenState,
        isChecked: Boolean
    ) {
        deviceFoldersViewModel.setFolderSelection(
            folderItem = folderItem,
            newState = isChecked,
            analyticsSource = "Device folders"
        )
    }
}
