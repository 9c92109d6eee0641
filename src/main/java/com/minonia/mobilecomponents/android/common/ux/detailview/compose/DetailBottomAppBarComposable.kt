/*
 * Hides the system bars for non-audio items and shows them for audio items. It then draws the
 * selection-mode bottom bar from the view model's audio flag and action sheet data. Insets change
 * only when an activity window is found, and the bar is drawn either way.
 */
package com.minonia.mobilecomponents.android.common.ux.detailview.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.minonia.mobilecomponents.android.common.ux.detailview.viewmodel.DetailViewModel

@Composable
public fun DetailBottomAppBarComposable(detailScreenState: DetailViewModel) {
    val context = LocalContext.current
    val window = context.findActivity()?.window
    if (window != null) {
        val decorView = window.decorView
        val insetsController = WindowInsetsControllerCompat(window, decorView)
        if (!detailScreenState.isAudioItem()) {
            insetsController.hide(WindowInsetsCompat.Type.systemBars())
        } else {
            insetsController.show(WindowInsetsCompat.Type.systemBars())
        }
    }
    DetailSelectModeBottomAppBar(
        detailScreenState.isAudioItem(),
        detailScreenState.actionSheetDataModel,
    )
}
