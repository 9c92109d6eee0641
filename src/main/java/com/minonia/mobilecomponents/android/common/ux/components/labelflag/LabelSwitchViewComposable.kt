/*
 * Lays out a full-width row with a text label column on the left and a switch on the right, driven
 * by Compose state holders that the caller owns. LabelSwitchViewComposable reads those holders,
 * the label resources and the two callbacks from a LabelSwitchViewModel and hands them to
 * LabelSwitchView. LabelSwitchView passes the switch arguments and colors unchanged to
 * SwitchComponent. The switch never changes its own checked state: a tap only calls
 * onCheckedChange, and the thumb moves once someone writes a new value into the checked holder,
 * because SwitchComponent reads that value and recomposes.
 */
package com.minonia.mobilecomponents.android.common.ux.components.labelflag

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.att.personalcloud.R
import com.minonia.mobilecomponents.android.common.ux.util.addTestId

/**
 * Shared default for both the label and sub-label styles; it sets only the font family, so every
 * other text attribute is left to Text's own defaults.
 */
private val defaultLabelTextStyle =
    TextStyle(fontFamily = FontFamily.Default)

@Composable
fun LabelSwitchView(
    modifier: Modifier = Modifier,
    labelModifier: Modifier = Modifier,
    subLabelModifier: Modifier = Modifier,
    enabled: MutableState<Boolean>,
    checked: MutableState<Boolean>,
    @StringRes
    label: Int,
    @StringRes
    subLabel: Int?,
    onLabelClick: (() -> Unit)?,
    onCheckedChange: (Boolean) -> Unit,
    testId: String = stringResource(id = R.string.commonux_label_switch_label),
    switchContentDescription: String = "",
    switchOnStateDescription: String = "",
    switchOffStateDescription: String = "",
    @ColorRes
    checkedThumbColor: Int = R.color.commonux_switch_checked_thumb,
    @ColorRes
    checkedTrackColor: Int = R.color.commonux_switch_checked_track,
    @ColorRes
    checkedBorderColor: Int = R.color.commonux_switch_checked_border,
    @ColorRes
    uncheckedThumbColor: Int = R.color.commonux_switch_unchecked_thumb,
    @ColorRes
    uncheckedTrackColor: Int = R.color.commonux_switch_unchecked_track,
    @ColorRes
    uncheckedBorderColor: Int = R.color.commonux_switch_unchecked_border,
    labelStyle: TextStyle = defaultLabelTextStyle,
    subLabelStyle: TextStyle = defaultLabelTextStyle,
) {
    // fillMaxWidth is chained after the caller's modifier, so a size the caller sets earlier in
    // the chain still takes effect.
    Row(
        modifier = modifier
            .fillMaxWidth(),
    ) {
        // weight(1f) gives the text column all the width left after the switch is measured, so
        // long labels wrap instead of pushing the switch out of the row. The end padding keeps 8
        // dp between the text and the switch. The column is clickable even when onLabelClick is
        // null, and then a tap does nothing.
        Column(
            modifier = Modifier
                .padding(end = 8.dp)
                .weight(1f)
                .align(Alignment.CenterVertically)
                .clickable { onLabelClick?.invoke() },
        ) {
            Text(
                text = stringResource(id = label),
                modifier = labelModifier
                    .fillMaxWidth(),
                style = labelStyle,
            )

            // The sub-label Text is emitted only for a non-null id; with null, the column holds
            // just the label.
            subLabel?.let {
                Text(
                    text = stringResource(id = it),
                    modifier = subLabelModifier
                        .fillMaxWidth(),
                    style = subLabelStyle,
                )
            }
        }

        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically),
        ) {
            // Only the switch arguments are forwarded; modifier and alphaOpacityValue keep
            // SwitchComponent's defaults, so the switch here is always fully opaque.
            SwitchComponent(
                enabled = enabled,
                checked = checked,
                onCheckedChange = onCheckedChange,
                testId = testId,
                switchContentDescription = switchContentDescription,
                switchOnStateDescription = switchOnStateDescription,
                switchOffStateDescription = switchOffStateDescription,
                checkedThumbColor = checkedThumbColor,
                checkedTrackColor = checkedTrackColor,
                checkedBorderColor = checkedBorderColor,
                uncheckedThumbColor = uncheckedThumbColor,
                uncheckedTrackColor = uncheckedTrackColor,
                uncheckedBorderColor = uncheckedBorderColor,
            )
        }
    }
}

/**
 * Binds a LabelSwitchViewModel to LabelSwitchView; the view model's own enabled and checked
 * holders are passed through, so changing their values from the view model redraws the switch.
 */
@Composable
fun LabelSwitchViewComposable(
    modifier: Modifier = Modifier,
    labelModifier: Modifier = Modifier,
    subLabelModifier: Modifier = Modifier,
    viewModel: LabelSwitchViewModel,
    testId: String = stringResource(id = R.string.commonux_label_switch_label),
    switchContentDescription: String = "",
    switchOnStateDescription: String = "",
    switchOffStateDescription: String = "",
    @ColorRes
    checkedThumbColor: Int = R.color.commonux_switch_checked_thumb,
    @ColorRes
    checkedTrackColor: Int = R.color.commonux_switch_checked_track,
    @ColorRes
    checkedBorderColor: Int = R.color.commonux_switch_checked_border,
    @ColorRes
    uncheckedThumbColor: Int = R.color.commonux_switch_unchecked_thumb,
    @ColorRes
    uncheckedTrackColor: Int = R.color.commonux_switch_unchecked_track,
    @ColorRes
    uncheckedBorderColor: Int = R.color.commonux_switch_unchecked_border,
    labelStyle: TextStyle = defaultLabelTextStyle,
    subLabelStyle: TextStyle = defaultLabelTextStyle,
) {
    // Method references are never null, so the label column always forwards taps to
    // viewModel.onLabelClick.
    LabelSwitchView(
        modifier = modifier,
        labelModifier = labelModifier,
        subLabelModifier = subLabelModifier,
        enabled = viewModel.enabled,
        checked = viewModel.checked,
        label = viewModel.label,
        subLabel = viewModel.subLabel,
        onLabelClick = viewModel::onLabelClick,
        onCheckedChange = viewModel::onCheckedChange,
        testId = testId,
        switchContentDescription = switchContentDescription,
        switchOnStateDescription = switchOnStateDescription,
        switchOffStateDescription = switchOffStateDescription,
        checkedThumbColor = checkedThumbColor,
        checkedTrackColor = checkedTrackColor,
        checkedBorderColor = checkedBorderColor,
        uncheckedThumbColor = uncheckedThumbColor,
        uncheckedTrackColor = uncheckedTrackColor,
        uncheckedBorderColor = uncheckedBorderColor,
        labelStyle = labelStyle,
        subLabelStyle = subLabelStyle,
    )
}

/**
 * Draws a Material 3 Switch whose enabled, checked and alpha values are read from state holders.
 * When the caller supplies none, an enabled holder starting at true and an alpha holder starting
 * at 1f are created.
 */
@Composable
fun SwitchComponent(
    modifier: Modifier = Modifier,
    enabled: MutableState<Boolean> = mutableStateOf(true),
    checked: MutableState<Boolean>,
    onCheckedChange: (Boolean) -> Unit,
    testId: String = stringResource(id = R.string.commonux_label_switch_label),
    switchContentDescription: String = "",
    switchOnStateDescription: String = "",
    switchOffStateDescription: String = "",
    @ColorRes
    checkedThumbColor: Int = R.color.commonux_switch_checked_thumb,
    @ColorRes
    checkedTrackColor: Int = R.color.commonux_switch_checked_track,
    @ColorRes
    checkedBorderColor: Int = R.color.commonux_switch_checked_border,
    @ColorRes
    uncheckedThumbColor: Int = R.color.commonux_switch_unchecked_thumb,
    @ColorRes
    uncheckedTrackColor: Int = R.color.commonux_switch_unchecked_track,
    @ColorRes
    uncheckedBorderColor: Int = R.color.commonux_switch_unchecked_border,
    alphaOpacityValue: MutableState<Float> = mutableFloatStateOf(1f),
) {
    // The state holders are kept from the first composition on
    val isEnabled = remember { enabled }
    // Because each holder is remembered, a different MutableState passed on a later recomposition
    // is ignored; callers must change the value inside the holder they passed first rather than
    // swap in a new holder.
    val isChecked = remember { checked }
    val alphaValue = remember { alphaOpacityValue }

    // Each @ColorRes id is resolved with colorResource; the Switch uses the checked set while
    // isChecked.value is true and the unchecked set otherwise.
    val switchColor = SwitchDefaults.colors(
        checkedThumbColor = colorResource(id = checkedThumbColor),
        checkedTrackColor = colorResource(id = checkedTrackColor),
        checkedBorderColor = colorResource(id = checkedBorderColor),
        uncheckedThumbColor = colorResource(id = uncheckedThumbColor),
        uncheckedTrackColor = colorResource(id = uncheckedTrackColor),
        uncheckedBorderColor = colorResource(id = uncheckedBorderColor),
    )
    // onCheckedChange goes straight to Switch and isChecked is never written here. For example, a
    // tap on an off switch calls onCheckedChange(true), and the switch stays off until the caller
    // sets checked.value to true.
    Switch(
        checked = isChecked.value,
        onCheckedChange = onCheckedChange,
        modifier = modifier
            .addTestId(testId)
            .alpha(alphaValue.value)
            .semantics {
                contentDescription = switchContentDescription
                // The state description follows the same holder as the thumb: with isChecked.value
                // true, accessibility services get switchOnStateDescription, otherwise
                // switchOffStateDescription.
                stateDescription = if (isChecked.value)
                    switchOnStateDescription else switchOffStateDescription }
        ,
        enabled = isEnabled.value,
        colors = switchColor,
    )
}
