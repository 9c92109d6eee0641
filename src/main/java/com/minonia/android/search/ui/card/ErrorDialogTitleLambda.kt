/*
 * Holds the error dialog's title as a composable lambda stored in a top-level value, drawing the
 * tagging opt-in error title in black with the tip card switch text size, semibold so it stands
 * above the normal-weight message.
 */
package com.minonia.android.search.ui.card

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.util.fontSizeResource

internal val ErrorDialogTitleLambda: @Composable () -> Unit = {
    Text(
        stringResource(R.string.search_ui_tagging_opt_in_error_dialog_title),
        style = TextStyle(
            color = colorResource(R.color.commonux_black),
            fontSize = fontSizeResource(R.dimen.search_ui_tipcard_switch_text_size),
            fontWeight = FontWeight.SemiBold,
        ),
    )
}
