/*
 * Dispose handle for the thumbnail effect. When the effect leaves composition, it passes the Int
 * half of the captured pair to the view model's setSortMode.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.painter.Painter

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel

// Dispose result of the ThumbnailView disposable effect.
class ThumbnailDisposeHandle(
    private val fileViewModel: FileViewModel,
    private val thumbnail: Pair<Int, Painter>
) : DisposableEffectResult {
    override fun dispose() {
        fileViewModel.setSortMode(thumbnail.first)
    }
}
