package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel

/**
 * AnimatedVisibility content that shows the top bar; the scope is not used.
 */
internal class FileViewComposeRefreshTopBarLambda(private val fileViewModel: FileViewModel) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        FileViewTopBar(fileViewModel)
    }
}
