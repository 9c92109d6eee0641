/*
 * Holds the dialog's OK label as a composable lambda whose RowScope receiver lets it use weight,
 * so it must run inside a Row; it draws the OK string in the accent colour at weight 700.
 */
package com.minonia.android.search.ui.card

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.util.fontSizeResource

/**
 * With fill set to true, weight(1f) stretches the label over the row's leftover width, and the
 * padding then shifts the text away from the start edge.
 */
internal val OkButtonLambda: @Composable RowScope.() -> Unit = {
    val text = stringResource(R.string.search_ui_ok_button)
    val style =
        TextStyle(
            color = colorResource(R.color.commonux_accent_color),
            fontSize = fontSizeResource(R.dimen.search_ui_tipcard_switch_text_size),
            fontWeight = FontWeight.W700,
            fontFamily = FontFamily.Default,
        )
    Text(
        text,
        Modifier
            .weight(1f, true)
            .padding(start = dimensionResource(R.dimen.search_ui_tipcard_switch_text_padding_start)),
        style = style,
    )
}
