/*
 * Singleton handler whose invoke has an empty body, so calling it changes no state.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

internal object InfoDialogDismiss : () -> Unit {
    override fun invoke() {
    }
}
