/*
 * Effect body for the thumbnail view. It does no setup work and only returns a
 * ThumbnailDisposeHandle holding the same view model and pair.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.painter.Painter

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel

// Wrapper for ThumbnailView disposable effect lambda.
class ThumbnailViewDisposableEffect(
    private val fileViewModel: FileViewModel,
    private val thumbnail: Pair<Int, Painter>
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Each run of the effect creates a new handle, which carries the pair this instance was
        // built with, not a later one.
        return ThumbnailDisposeHandle(fileViewModel, thumbnail)
    }
}
