package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.runtime.b0
import androidx.compose.runtime.c0
import androidx.compose.ui.graphics.painter.Painter
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import kotlin.Pair
import kotlin.jvm.internal.Lambda

/**
 * Effect setup that does no work on entry and only returns the disposable, so the action runs on
 * leave.
 */
internal class ThumbnailEffectLambda(
    private val fileViewModel: FileViewModel,
    private val thumbnail: Pair<Int, Painter>
) : Lambda(1), kotlin.jvm.functions.Function1<c0, b0> {
    override fun invoke(effect: c0): b0 {
        return ThumbnailDisposableEffect(fileViewModel, thumbnail)
    }
}
