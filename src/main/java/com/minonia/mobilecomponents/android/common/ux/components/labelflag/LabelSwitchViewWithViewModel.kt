package com.minonia.mobilecomponents.android.common.ux.components.labelflag

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * A label switch row drawn from a [LabelFlagViewModel]: its label and description ids, its checked
 * state and its listeners. The row is shown only while the view model's visible flag is set. The
 * label and the description take [textStyle] unless given their own style.
 */
@Composable
fun LabelSwitchViewWithViewModel(
    viewModel: LabelFlagViewModel,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyle(fontFamily = FontFamily.Default),
    labelTextStyle: TextStyle = textStyle,
    descriptionTextStyle: TextStyle = textStyle,
) {
    if (viewModel.visible.value) {
        LabelSwitchView(
            modifier = modifier,
            enabled = viewModel.toggleEnabledState(),
            checked = viewModel.checked,
            label = viewModel.labelRes,
            subLabel = viewModel.labelDescriptionRes,
            onLabelClick = viewModel::onLabelClick,
            onCheckedChange = viewModel::onCheckedChange,
            labelStyle = labelTextStyle,
            subLabelStyle = descriptionTextStyle,
        )
    }
}
