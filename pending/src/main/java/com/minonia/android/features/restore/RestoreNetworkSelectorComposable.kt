package com.minonia.android.features.restore

import androidx.compose.foundation.layout.g0
import androidx.compose.material3.TextKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.att.personalcloud.R
import com.minonia.android.styling.Typography

/**
 * Held as one top-level value so every composition reuses the same lambda instance; the key number
 * must stay unique among composable lambdas.
 */
public val restoreNowButtonLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(
        -1188199934,
        { buttonScope: g0, buttonComposer: androidx.compose.runtime.f, buttonCacheKey: Int ->
            // Skip recomposition when nothing changed
            if ((buttonCacheKey and 81) == 16 && buttonComposer.i()) {
                buttonComposer.D()
            } else {
                // Only the string and the style are given here. The other positional arguments
                // keep their defaults, so the trailing numbers must change whenever a different
                // argument is supplied.
                TextKt.b(
                    androidx.collection.c.Q(
                        buttonComposer,
                        R.string.restore_now,
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    Typography.titleBoldMedium(),
                    buttonComposer,
                    0,
                    1572864,
                    65534,
                )
            }
        },
        false,
    )
