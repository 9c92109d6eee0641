/*
 * Composable slot that draws FileViewTopBar for the captured view model. Its body is the same as
 * FileViewTopBarContent's, so both produce the same top bar.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.Composable
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh.FileViewTopBar
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel

// Wrapper for FileViewCompose top bar lambda.
class FileViewComposeContent(
    private val fileViewModel: FileViewModel
) {
    @Composable
    operator fun invoke() {
        FileViewTopBar(fileViewModel)
    }
}
