/*
 * Binds one folder to a shared view callback, giving the row a parameterless click handler.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

internal class DeviceFolderEntryOnViewClick(
    val onViewFolder: (DeviceFolderScreenState) -> Unit,
    val folder: DeviceFolderScreenState
) : () -> Unit {
    override fun invoke() {
        onViewFolder.invoke(folder)
    }
}
