/*
 * Composable slot that draws the file view's bottom bar only for client-sync folder items, handing
 * it the view model and two activity result launchers.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

// Wrapper for FileViewCompose bottom bar lambda.
class FileViewComposeBottomBar(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem,
    private val managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val resultLauncherForPrivateDelete: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    @Composable
    operator fun invoke() {
        // For any other FolderItem subtype nothing is emitted and the slot stays empty. folderItem
        // is read only for this type check and is not passed on.
        if (folderItem is ClientSyncFolderItem) {
            // The first parameter keeps its default.
            showBottomBar(
                fileViewModel = fileViewModel,
                managedActivityResultLauncher = managedActivityResultLauncher,
                resultLauncherForPrivateDelete = resultLauncherForPrivateDelete,
            )
        }
    }
}
