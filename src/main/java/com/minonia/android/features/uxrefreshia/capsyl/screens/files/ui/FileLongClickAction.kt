/*
 * Wraps the files view model's long-click handling as a no-argument function, fixing the item,
 * context and optional result launcher when the action is built so a click handler can fire it
 * later without arguments.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem

internal class FileLongClickAction(
  private val filesViewModel: FilesViewModel,
  private val folderItem: FolderItem,
  private val context: Context,
  private val managedActivityResultLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>?,
) : () -> Unit {
  override fun invoke() {
    // The launcher may be null and is handed on unchanged; what happens without one is up to the
    // view model.
    filesViewModel.onFileLongClick(context, folderItem, managedActivityResultLauncher)
  }
}
