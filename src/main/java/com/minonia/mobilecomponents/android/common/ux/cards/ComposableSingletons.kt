package com.minonia.mobilecomponents.android.common.ux.cards

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.att.personalcloud.R

/**
 * Composable lambda that draws the close icon of the tip card.
 */
public val tipCardLambda: @Composable () -> Unit = {
    // The icon is tinted with a fixed color through the color filter, and the string
    // resource gives screen readers a description.
    Image(
        painterResource(R.drawable.commonux_asset_icon_close),
        stringResource(R.string.commonux_tipcard_accessibility),
        contentScale = ContentScale.FillWidth,
        colorFilter = ColorFilter.tint(Color.White, BlendMode.SrcIn),
    )
}
