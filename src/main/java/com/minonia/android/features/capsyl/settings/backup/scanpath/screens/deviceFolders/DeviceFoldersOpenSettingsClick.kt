/*
 * Parameterless click handler that calls the view model's openAppSettings with the context
 * captured when the handler was built.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import android.content.Context

internal class DeviceFoldersOpenSettingsClick(
    val deviceFoldersViewModel: DeviceFoldersViewModel,
    val context: Context
) : () -> Unit {
    override fun invoke() {
        deviceFoldersViewModel.openAppSettings(context)
    }
}
