/*
 * Holds a file view model so that a composable slot can draw FileViewTopBar with it later. The
 * body matches FileViewComposeContent's.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composable
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh.FileViewTopBar
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel

// Re-invokes showFileViewTopBar with the captured arguments.
class FileViewTopBarContent(
    private val fileViewModel: FileViewModel,
) {
    @Composable
    operator fun invoke() {
        FileViewTopBar(fileViewModel)
    }
}
