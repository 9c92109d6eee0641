/*
 * Adapts DisposableEffect cleanup to the view model, calling onScreenDisposed when Compose
 * disposes the effect.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.compose

import androidx.compose.runtime.DisposableEffectResult

import com.minonia.mobilecomponents.android.common.ux.detailview.viewmodel.DetailViewModel

internal class ShowDetailContentDisposable(
    private val state: DetailViewModel
) : DisposableEffectResult {
    override fun dispose() {
        state.onScreenDisposed()
    }
}
