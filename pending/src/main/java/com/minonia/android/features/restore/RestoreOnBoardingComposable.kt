package com.minonia.android.features.restore

import androidx.compose.foundation.layout.g0
import androidx.compose.material3.TextKt
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.att.personalcloud.R
import com.minonia.android.styling.Typography

/**
 * Held as one top-level value so the same lambda instance is reused across compositions; its key
 * number must not collide with the other button lambdas.
 */
public val getStartedButtonLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(
        323668074,
        { buttonScope: g0, buttonComposer: androidx.compose.runtime.f, buttonCacheKey: Int ->
            // Skip recomposition when nothing changed
            if ((buttonCacheKey and 81) == 16 && buttonComposer.i()) {
                buttonComposer.D()
            } else {
                // The label comes from a string resource read through the composer, so it follows
                // the current locale. The style is bold, matching the restore button.
                TextKt.b(
                    androidx.collection.c.Q(
                        buttonComposer,
                        R.string.splash_screen_getStarted,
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

/**
 * This is the secondary button label. Unlike the other two, it sets its own text colour and style.
 */
public val notNowButtonLambda: ComposableLambdaImpl =
    ComposableLambdaImpl(
        -1271915821,
        { buttonScope: g0, buttonComposer: androidx.compose.runtime.f, buttonCacheKey: Int ->
            // Skip recomposition when nothing changed
            if ((buttonCacheKey and 81) == 16 && buttonComposer.i()) {
                buttonComposer.D()
            } else {
                // The third argument is a colour from the brand resource instead of 0L. The last
                // argument therefore differs from the other buttons, so keep them in step if more
                // arguments are set.
                TextKt.b(
                    androidx.collection.c.Q(
                        buttonComposer,
                        R.string.restore_options_btn_not_now,
                    ),
                    null,
                    androidx.compose.ui.res.b.a(buttonComposer, R.color.commonux_brand_primary),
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
                    Typography.titleRobotoMedium(),
                    buttonComposer,
                    0,
                    1572864,
                    65530,
                )
            }
        },
        false,
    )
