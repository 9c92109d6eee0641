/*
 * Wraps onConfirmation in a parameterless function object that simply calls it.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

internal class InfoDialogConfirmClick(
    val onConfirmation: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onConfirmation.invoke()
    }
}
