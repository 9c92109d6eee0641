/*
 * Parameterless click handler that forwards straight to the view model's selectAllFolders, with no
 * arguments.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

internal class DeviceFoldersSelectAllClick(
    val deviceFoldersViewModel: DeviceFoldersViewModel
) : () -> Unit {
    override fun invoke() {
        deviceFoldersViewModel.selectAllFolders()
    }
}
