/*
 * Holds one file view model and renders FileViewTopBar with it whenever invoked. Unlike the
 * AnimatedVisibility variant, it takes no scope argument.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.Composable
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel

internal class FileViewTopBarLambda(
    private val fileViewModel: FileViewModel,
) {
    // Re-runs the composable with the captured arguments
    @Composable
    operator fun invoke() {
        FileViewTopBar(fileViewModel)
    }
}
