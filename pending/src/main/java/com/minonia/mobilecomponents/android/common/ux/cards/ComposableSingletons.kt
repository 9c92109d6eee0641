package com.minonia.mobilecomponents.android.common.ux.cards

import androidx.collection.c
import androidx.compose.foundation.ImageKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.d

import com.att.personalcloud.R

/**
 * Composable lambda that draws the close icon of the tip card.
 */
public val tipCardLambda: ComposableLambdaImpl = ComposableLambdaImpl(
    -1512978428,
    { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.i()) {
            // Skips drawing when the arguments are unchanged and the composer allows skipping.
            composer.D()
        } else {
            // The icon is tinted with a fixed color through the color filter, and the string
            // resource gives screen readers a description.
            ImageKt.a(
                d.a(R.drawable.commonux_asset_icon_close, composer, 0),
                c.Q(composer, R.string.commonux_tipcard_accessibility),
                null,
                null,
                ContentScale.Companion.d(),
                0.0f,
                ColorFilter.Companion.a(5, Color.h()),
                composer,
                1597448,
                44
            )
        }
    },
    false
)
