/*
 * Fades the file top bar in and out over 300 ms, driven by the file view model's detailVisible
 * value. The value is read on every composition and must hold a Boolean, or the cast throws.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel

internal class FileViewComposeRefreshVisibilityLambda(private val fileViewModel: FileViewModel) {
    @Composable
    operator fun invoke() {
        AnimatedVisibility(
            visible = fileViewModel.detailVisible.value as Boolean,
            enter = fadeIn(tween(300)),
            exit = fadeOut(tween(300)),
        ) {
            FileViewComposeRefreshTopBarLambda(fileViewModel)(this)
        }
    }
}
