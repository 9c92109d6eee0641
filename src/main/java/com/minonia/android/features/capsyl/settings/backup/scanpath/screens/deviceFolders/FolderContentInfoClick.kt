/*
 * Click handler that sets the shared openInfoDialog state to true, so composables that read that
 * state recompose.
 */
package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.deviceFolders

import androidx.compose.runtime.MutableState

internal class FolderContentInfoClick(
    val openInfoDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        openInfoDialog.value = true
    }
}
