package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.flashback.view

import androidx.compose.foundation.layout.i0
import androidx.compose.foundation.layout.j0
import androidx.compose.foundation.lazy.b
import androidx.compose.foundation.text.s
import androidx.compose.runtime.f
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.g
import com.att.personalcloud.R

/**
 * Holds a single shared lambda so each composition reuses the same instance instead of allocating
 * a new one.
 */
internal object ComposableSingletons {
    val flashBackItemLambda: ComposableLambdaImpl =
        ComposableLambdaImpl(
            -1992179630,
            { item: b, composer: f, tags: Int ->
                // skip when nothing changed and the composer allows skipping
                if ((tags and 0x51) == 16 && composer.i()) {
                    composer.D()
                } else {
                    // Emits a spacer sized by flashback_row_start_spacer_size ahead of the row's
                    // items.
                    j0.a(
                        composer, i0.l(
                            g.a_6, s.q(
                                composer,
                                R.dimen.flashback_row_start_spacer_size
                            )
                        )
                    )
                }
            },
            false
        )
}
