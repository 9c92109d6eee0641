/*
 * The body of a Compose DisposableEffect: invoking it returns a ThumbnailDisposableEffect built
 * from the same view model and pair, so setSortMode runs only at disposal.
 */
package com.minonia.android.features.uxrefreshia.capsyl.screens.files.ui.refresh

import androidx.compose.ui.graphics.painter.Painter
import com.minonia.android.features.uxrefreshia.capsyl.screens.files.viewmodel.FileViewModel
import kotlin.Pair
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class ThumbnailEffectLambda(
    private val fileViewModel: FileViewModel,
    private val thumbnail: Pair<Int, Painter>
) : Lambda<DisposableEffectResult>(1), kotlin.jvm.functions.Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * Nothing runs at setup time, and each call returns a new result object.
     */
    override fun invoke(effect: DisposableEffectScope): DisposableEffectResult {
        return ThumbnailDisposableEffect(fileViewModel, thumbnail)
    }
}
