/*
 * A Compose disposable-effect result that passes the pair's Int to setSortMode on the view model
 * when its effect leaves composition or restarts.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.ui.graphics.painter.Painter
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import kotlin.Pair
import androidx.compose.runtime.DisposableEffectResult

class ThumbnailDisposableEffect(
    private val fileViewModel: FileViewModel,
    private val pair: Pair<Int, Painter>
) : DisposableEffectResult {
    override fun dispose() {
        fileViewModel.setSortMode((pair.first as Number).toInt())
    }
}
