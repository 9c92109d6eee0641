/*
 * Renders the restore flow's network-choice screen as a classic Android view that hosts Compose
 * content. The view model comes from the hosting RestoreActivity, and the screen draws nothing
 * when the context is not that activity. Two radio rows, "Wi‑Fi only" and "Wi‑Fi and mobile",
 * share one remembered selection keyed by their localized label text. Tapping a row updates that
 * selection and sends a connection-type string, "WiFi" or "Any", to the view model's networkType.
 * A full-width button below sets backUpProgressShown to true. A top-level label lambda for a
 * restore-now button sits beside the class.
 */
package com.minonia.android.features.restore

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import com.att.personalcloud.R
import com.minonia.android.features.restore.activities.RestoreActivity
import com.minonia.android.features.restore.viewmodels.RestoreViewModel
import com.minonia.android.styling.contentRestoreSubtitle
import androidx.compose.foundation.layout.RowScope
import com.minonia.android.styling.Typography

class RestoreNetworkSelectorComposable @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {


    @Suppress("LongMethod")
    @Composable
    override fun Content() {
        // LocalContext is read here so the view model is looked up from whatever hosts the
        // composition, not from a constructor argument.
        val context = LocalContext.current
        // The safe cast and the safe call both give null when the host is not a RestoreActivity or
        // its view model is missing. In that case the let block below is skipped and the view
        // stays empty.
        val viewModel: RestoreViewModel? =
            (context as? RestoreActivity)?.restoreActionViewModel
        viewModel?.let {
            NetworkSelector(Modifier.fillMaxSize(), it)
        }
    }

    @Suppress("LongMethod")
    @Composable
    fun NetworkSelector(modifier: Modifier, restoreActionViewModel: RestoreViewModel) {
        // Both labels serve as display text and as selection keys, so selection depends on these
        // two resolved strings being different.
        val wifiOnly: String = stringResource(R.string.setting_network_wifi_only)
        val wifiAndMobNetwork: String = stringResource(R.string.how_to_back_up_wifi_and_mobile_title)

        // The selection starts as the Wi-Fi-only label, but nothing is sent to networkType until a
        // row is tapped. Any default in the view model stays in force until then.
        val selectedValue: MutableState<String> = remember {
            mutableStateOf(wifiOnly)
        }
        // The predicate reads selectedValue.value each time it is called, so the rows read the
        // current selection even though the lambda is remembered once.
        val isSelectedItem: (String) -> Boolean = remember { { s -> selectedValue.value == s } }
        // Local UI state changes first, and then the connection type is handed to the view model
        // through postValue. For example, tapping the second row stores the mobile label and posts
        // "Any".
        val onChangeState: (String, String) -> Unit = { state: String, connectionType: String ->
            selectedValue.value = state
            restoreActionViewModel.networkType.postValue(connectionType)
        }
        // Padding is applied before verticalScroll, so the padding sits outside the scrolling area
        // and does not scroll with the content.
        Column(
            modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.getstarted_padding_horizontal),
                    vertical = dimensionResource(id = R.dimen.getstarted_padding_vertical)
                )
                .verticalScroll(rememberScrollState())
        ) {
            Text(
                text = stringResource(R.string.restore_choose_network),
                style = contentRestoreSubtitle()
            )
            Spacer(
                modifier = Modifier.height(dimensionResource(id = R.dimen.standard_24dp))
            )
            // The whole row is the tap target and carries the RadioButton role for accessibility.
            // That is why the RadioButton inside passes onClick = null and does not take clicks
            // itself.
            Row(
                modifier = Modifier.selectable(
                    selected = isSelectedItem(wifiOnly),
                    role = Role.RadioButton,
                    onClick = { onChangeState(wifiOnly, "WiFi") }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the label take all width left over after the radio button, which
                // pushes the radio button to the row's end.
                Text(
                    text = wifiOnly,
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = dimensionResource(id = R.dimen.standard_16dp)),
                    style = contentRestoreSubtitle()
                )
                RadioButton(
                    selected = isSelectedItem(wifiOnly),
                    onClick = null,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorResource(
                            id = R.color.getstarted_button_text_background
                        ),
                        unselectedColor = colorResource(
                            id = R.color.black
                        )
                    )
                )
            }
            Spacer(
                modifier = Modifier.height(dimensionResource(id = R.dimen.standard_16dp))
            )
            // This row mirrors the first one but posts "Any" as the connection type.
            Row(
                modifier = Modifier.selectable(
                    selected = isSelectedItem(wifiAndMobNetwork),
                    role = Role.RadioButton,
                    onClick = { onChangeState(wifiAndMobNetwork, "Any") }
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The weighted column stacks the title and the data-charges notice, so both sit to
                // the left of a single radio button.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = dimensionResource(id = R.dimen.standard_16dp))
                ) {
                    Text(
                        text = wifiAndMobNetwork,
                        modifier = Modifier
                            .fillMaxWidth(),
                        style = contentRestoreSubtitle()
                    )
                    Text(
                        text = stringResource(id = R.string.alert_data_charges),
                        style = TextStyle(
                            color = colorResource(id = R.color.content_restore_body_text),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            fontFamily = FontFamily.SansSerif,
                            textAlign = TextAlign.Left,
                            lineHeight = 16.5.sp
                        )
                    )
                }
                RadioButton(
                    selected = isSelectedItem(wifiAndMobNetwork),
                    onClick = null,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = colorResource(
                            id = R.color.getstarted_button_text_background
                        ),
                        unselectedColor = colorResource(
                            id = R.color.black
                        )
                    )
                )
            }
            Spacer(modifier = Modifier.weight(weight = 1f, fill = true))
            // The button writes true to backUpProgressShown with setValue, a direct write, whereas
            // the radio rows use postValue.
            Button(
                onClick = { restoreActionViewModel.backUpProgressShown.setValue(true) },
                modifier = Modifier
                    .defaultMinSize(
                        minHeight = dimensionResource(id = R.dimen.restore_getstarted_button_height)
                    )
                    .fillMaxWidth()
                    .align(Alignment.CenterHorizontally),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(id = R.color.getstarted_button_text_background),
                    contentColor = colorResource(id = R.color.text_white)
                ),
                shape = RoundedCornerShape(
                    size = dimensionResource(
                        id = R.dimen.get_started_button_corner_radius
                    )
                )
            ) {
                // A single line with an ellipsis keeps a long translation from making the button
                // taller.
                Text(
                    text = stringResource(id = R.string.redesign_restore_back_up_now),
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(
                modifier = Modifier.height(
                    dimensionResource(id = R.dimen.standard_50dp)
                )
            )
        }
    }
}

/**
 * Held as one top-level value so every composition reuses the same lambda instance.
 */
public val restoreNowButtonLambda: @Composable RowScope.() -> Unit = {
    // Only the string and the style are given here; the other arguments keep their defaults.
    Text(
        stringResource(R.string.restore_now),
        style = Typography.titleBoldMedium,
    )
}
