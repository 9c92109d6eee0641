/*
 * Shows a tip card with a switch that turns on tagging, plus an information dialog, all driven by
 * state held in the view model. renderContentView shows the dialog while toggleState is true. It
 * shows the card only when the tip card model reports that the opt-in should not be shown and a
 * tipCard exists. The card's content is a switch row: changing the switch writes pendingState and
 * calls enableTagging. Dismissing the dialog or pressing its button sets toggleState back to
 * false, which closes it.
 */
package com.minonia.android.search.ui.card

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.att.personalcloud.R
import com.minonia.android.search.ui.viewmodels.TaggingOptInTipCardViewModel
import com.minonia.android.share.ux.di.SuspendedFileLookup
import com.minonia.mobilecomponents.android.common.ux.cards.TipCardView
import com.minonia.mobilecomponents.android.common.ux.util.setTestId
import com.minonia.mobilecomponents.android.common.ux.util.textSizeResource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.contentDescription

/**
 * All state lives in the view model; the only value held here is the remembered font size in
 * renderSwitchRow.
 */
class TaggingOptInTipCardView(private val viewModel: TaggingOptInTipCardViewModel) {

    @Composable
    fun renderContentView() {
        val viewModel = this.viewModel
        // The dialog check comes before the card check, so the dialog can appear even when the
        // card is hidden.
        if (viewModel.toggleState.value) {
            renderAlertDialog()
        }
        // Nothing more is drawn when getShouldShowOptIn returns true or tipCard is null.
        if (!viewModel.tipCardModel.getShouldShowOptIn()) {
            viewModel.tipCard?.let { tipCardModel ->
                TipCardView(tipCardModel) {
                    // The qualified reference points at the class's view model rather than
                    // anything in scope inside the TipCardView content lambda.
                    renderSwitchRow(this@TaggingOptInTipCardView.viewModel.getToggleTextResId())
                }
            }
        }
    }

    @Composable
    fun renderAlertDialog() {
        // This repeats the caller's toggleState check, so a direct call to renderAlertDialog draws
        // nothing while the flag is false.
        if (viewModel.toggleState.value) {
            // Both a dismiss request, such as back or an outside tap, and the OK button clear
            // toggleState; these are the only ways shown here to close the dialog.
            AlertDialog(
                onDismissRequest = {
                    viewModel.toggleState.value = false
                },
                confirmButton = {
                    renderAlertConfirmButton()
                },
                title = {
                    Text(text = stringResource(R.string.search_ui_tipcard_dialog_title))
                },
                text = {
                    Text(text = stringResource(R.string.search_ui_tipcard_dialog_message))
                },
            )
        }
    }

    @Composable
    fun renderAlertConfirmButton() {
        // The button is pushed to the right edge, and the row reuses the switch's start padding on
        // every side.
        Row(
            modifier = Modifier.padding(dimensionResource(R.dimen.search_ui_tipcard_switch_padding_start))
                .fillMaxWidth(1.0f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = androidx.compose.ui.Alignment.Top,
        ) {
            TextButton(onClick = {
                viewModel.toggleState.value = false
            }) {
                Text(text = stringResource(R.string.search_ui_tipcard_dialog_ok))
            }
        }
    }

    @Composable
    fun renderSwitchRow(toggleText: Int) {
        // fontScale is the remember key, so the scaled size is only recomputed when the user's
        // font scale setting changes.
        val fontScale = LocalContext.current.resources.configuration.fontScale
        val textSize = textSizeResource(R.dimen.search_ui_tipcard_switch_text_size)
        val toggleSwitchDescription = stringResource(R.string.search_ui_tipcard_acessbility)
        // Text size adjusted to the current font scale
        val fontSize = remember(fontScale) { SuspendedFileLookup.scaledFontSize(fontScale, 1.3f, textSize) }
        Row(
            modifier = Modifier.fillMaxWidth(1.0f).padding(
                start = dimensionResource(R.dimen.search_ui_tipcard_switch_padding_start),
                end = dimensionResource(R.dimen.search_ui_tipcard_switch_padding_end),
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = androidx.compose.ui.Alignment.Top,
        ) {
            // The switch is controlled: it always displays pendingState.value and never keeps a
            // separate checked flag.
            val checkedState = viewModel.pendingState
            val switchColors = SwitchDefaults.colors(
                checkedThumbColor = colorResource(R.color.search_ui_tipcard_switch_thumb_color),
                uncheckedThumbColor = colorResource(R.color.search_ui_tipcard_switch_thumb_color),
                checkedTrackColor = colorResource(R.color.search_ui_tipcard_switch_track_color),
                uncheckedTrackColor = colorResource(R.color.search_ui_tipcard_switch_track_color),
            )
            // enableTagging is called on every change, whether the new value is on or off, and
            // only after pendingState has been updated.
            Switch(
                checked = checkedState.value,
                onCheckedChange = { checked ->
                    checkedState.value = checked
                    viewModel.enableTagging()
                },
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.search_ui_tipcard_padding))
                    // The switch is announced only with its own description
                    .clearAndSetSemantics {
                        // The switch's own semantics are replaced, so its role and checked state
                        // are not exposed. An OnClick action with no label and no handler is set
                        // alongside the description.
                        contentDescription = toggleSwitchDescription
                        set(SemanticsActions.OnClick, AccessibilityAction(null, null))
                    }
                    .setTestId(stringResource(R.string.search_ui_tipcard_switch_automation_id)),
                colors = switchColors,
            )
            // The weight gives the label all remaining row width. The label centers itself
            // vertically even though the row aligns to the top. It is always drawn white in the
            // bold weight, at the scaled font size.
            Text(
                text = stringResource(toggleText),
                style = TextStyle(
                    color = Color.White,
                    fontSize = fontSize,
                    fontFamily = FontFamily(Font(R.font.nunito_sans_bold, FontWeight.W700)),
                ),
                modifier = Modifier
                    .weight(1.0f, fill = true)
                    .padding(
                        start = dimensionResource(R.dimen.search_ui_tipcard_switch_text_padding_start),
                        bottom = dimensionResource(R.dimen.search_ui_tipcard_padding),
                    )
                    .align(androidx.compose.ui.Alignment.CenterVertically),
            )
        }
    }
}
