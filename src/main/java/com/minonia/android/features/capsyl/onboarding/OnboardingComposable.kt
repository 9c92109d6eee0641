/*
 * Shows a one-button alert dialog for onboarding, built on Material 3 AlertDialog. The caller
 * supplies the message, the button label and a single dismiss callback. Tapping the button and any
 * dismiss request both call that same callback, so the caller alone decides what closing means.
 */
package com.minonia.android.features.capsyl.onboarding

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.DialogProperties
import com.att.personalcloud.R
import com.minonia.android.styling.AppColors
import com.minonia.android.styling.AppTypography

/**
 * A null title leaves the dialog's title slot empty instead of showing a blank Text.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun Dialog(
        modifier: Modifier =
                Modifier,
    title: String? = null,
    text: String,
    buttonText: String,
    onDismiss: () -> Unit,
) {
    // Setting usePlatformDefaultWidth to false drops the platform's default dialog width, so the
    // passed modifier governs the width.
    AlertDialog(
            modifier = modifier,
            onDismissRequest = { onDismiss() },
            title = title?.let { { Text(text = it) } },
            text = {
                Text(text = text)
            },

            confirmButton = {
                Column(modifier = androidx.compose.ui.Modifier.fillMaxWidth()) {
                    // The button spans the column's full width, with a white container and
                    // accent-coloured content.
                    TextButton(
                            onClick = { onDismiss() },
                            // colors for buttons
                            colors = androidx.compose.material3.ButtonDefaults.buttonColors(containerColor = androidx.compose.ui.graphics.Color.White, contentColor = AppColors.getAccent())
                    ) {

                        // One dimension resource pads the label both horizontally and vertically.
                        Text(
                                text = buttonText,
                                modifier = androidx.compose.ui.Modifier.fillMaxWidth().padding(horizontal = dimensionResource(R.dimen.getstarted_button_text_top_padding), vertical = dimensionResource(R.dimen.getstarted_button_text_top_padding)),
                                style = AppTypography.getButtonTextStyle()
                        )
                    }
                }
            },
            properties = DialogProperties(usePlatformDefaultWidth = false),
    )
}
