/*
 * Wraps onAppInfo in a parameterless function object that simply calls it.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

internal class InfoDialogAppInfoClick(
    val onAppInfo: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onAppInfo.invoke()
    }
}
