package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composer

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import com.minonia.mobilecomponents.android.clientsync.models.ClientSyncFolderItem
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

// Wrapper for FileViewCompose bottom bar lambda.
class FileViewComposeBottomBar(
    private val fileViewModel: FileViewModel,
    private val folderItem: FolderItem,
    private val managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val resultLauncherForPrivateDelete: ManagedActivityResultLauncher<Intent, ActivityResult>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // When the parameters are unchanged and the composer allows skipping, the previous output
        // is reused.
        if ((flags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The bottom bar is shown only for ClientSyncFolderItem; any other item type gets no
            // bottom bar at all.
            if (folderItem is ClientSyncFolderItem) {
                // The first argument is null. The value 4672 is passed as the changed flags and 1
                // as the default mask, so that first parameter takes its default.
                showBottomBar(
                    null,
                    fileViewModel,
                    managedActivityResultLauncher,
                    resultLauncherForPrivateDelete,
                    composer,
                    4672,
                    1
                )
            }
        }
    }
}
