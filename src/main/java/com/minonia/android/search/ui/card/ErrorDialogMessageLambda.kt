/*
 * Holds the error dialog's message as a composable lambda stored in a top-level value, drawing the
 * tagging opt-in error message in black, at normal weight, with the tip card switch text size.
 */
package com.minonia.android.search.ui.card

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.util.fontSizeResource

internal val ErrorDialogMessageLambda: @Composable () -> Unit = {
    Text(
        stringResource(R.string.search_ui_tagging_opt_in_error_dialog_message),
        color = colorResource(R.color.commonux_black),
        fontSize = fontSizeResource(R.dimen.search_ui_tipcard_switch_text_size),
        fontWeight = FontWeight.Normal,
    )
}
