/*
 * Binds one folder to a shared two-argument check callback, so a switch reports only the new
 * checked state.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

internal class DeviceFolderEntryOnChecked(
    val onCheckedFolder: (DeviceFolderScreenState, Boolean) -> Unit,
    val folder: DeviceFolderScreenState
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        onCheckedFolder.invoke(folder, isChecked)
    }
}
