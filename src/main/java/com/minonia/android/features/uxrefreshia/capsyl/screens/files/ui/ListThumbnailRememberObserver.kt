package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui

import androidx.compose.runtime.DisposableEffectResult

import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FilesViewModel

/** On dispose, passes the pair's first value as an index to the view model. */
class ListThumbnailRememberObserver(
    private val viewModel: FilesViewModel,
    private val pair: Pair<*, *>,
) : DisposableEffectResult {
    override fun dispose() {
        // Runs when the effect leaves composition. pair.first must be a non-null Number, or the
        // cast throws. toInt() truncates, so 2.9 becomes 2, and a Long outside Int range wraps.
        viewModel.cancelThumbnailRequest((pair.first as Number).toInt())
    }
}
