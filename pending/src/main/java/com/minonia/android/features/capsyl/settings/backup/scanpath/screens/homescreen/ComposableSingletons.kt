package com.minonia.android.features.capsyl.settings.backup.scanpath.screens.homescreen

import androidx.compose.foundation.layout.i0
import androidx.compose.foundation.layout.j0
import androidx.compose.foundation.lazy.b
import androidx.compose.runtime.f
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.g

/**
 * Holds composable lambdas created once so every composition reuses the same instance instead of
 * allocating a new one.
 */
object ComposableSingletons {

    /**
     * Groups the shared lambdas used by the scan path home screen.
     */
    object ScanPathHomeScreenComposableKt {
        // Lazy list item that only adds a 12 dp spacer
        @JvmField
        var itemLambda: ComposableLambdaImpl =
            ComposableLambdaImpl(93768799, { _: b, composer: f, changed: Int ->
                if ((changed and 81) == 16 && composer.i()) composer.D()
                else j0.a(composer, i0.p(g.a_6, 12f))
            }, false)
    }
}
