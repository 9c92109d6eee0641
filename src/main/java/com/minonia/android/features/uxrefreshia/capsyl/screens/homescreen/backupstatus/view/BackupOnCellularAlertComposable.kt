/*
 * Shows a modal dialog asking whether backup may use mobile data, with three stacked choices: use
 * it this time, always use it, or cancel. Each button only invokes its callback. The dialog is
 * shown for as long as the caller keeps composing it, so the caller must stop calling it once any
 * callback has fired.
 */
@file:JvmName("BackupOnCellularAlertComposableKt")

package com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.att.personalcloud.R
import com.minonia.android.compose.views.theme.TextStyles

/**
 * The caller decides what each choice means and hides the dialog; none of the three callbacks is
 * invoked automatically.
 */
@Composable
fun showUseMobileDataNetworkConfirmDialog(
    onUseMobileNetwork: () -> Unit,
    onAlwaysUseMobileNetwork: () -> Unit,
    onCancel: () -> Unit
) {
    // RoundedCornerShape(10) takes a percentage, so each corner radius is 10% of the dialog's
    // shorter side, not 10 dp.
    AlertDialog(
        containerColor = colorResource(R.color.backup_mobile_data_confirmation_dialog_background),
        shape = RoundedCornerShape(10),
        // Dismissing from outside does nothing; the user has to pick one of the buttons.
        onDismissRequest = {},
        confirmButton = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Buttons sit in a Column centred horizontally, so the three options stack
                // vertically rather than sharing one row.
                TextButton(onClick = onUseMobileNetwork) {
                    // TextAlign.Right only affects lines inside the label's own width, so it
                    // matters only when a label wraps.
                    Text(
                        text = stringResource(R.string.backup_mobile_data_confirmation_dialog_use_mobile_btn),
                        textAlign = TextAlign.Right,
                        style = TextStyles.dialogButtonTextStyle()
                    )
                }
                // Persisting the "always" choice is left to this callback.
                TextButton(onClick = onAlwaysUseMobileNetwork) {
                    Text(
                        text = stringResource(R.string.backup_mobile_data_confirmation_dialog_always_use_mobile_btn),
                        textAlign = TextAlign.Right,
                        style = TextStyles.dialogButtonTextStyle()
                    )
                }
                // Cancel is the only way out without using mobile data, because outside taps are
                // ignored.
                TextButton(onClick = onCancel) {
                    Text(
                        text = stringResource(R.string.backup_mobile_data_confirmation_dialog_cancel_btn),
                        textAlign = TextAlign.Right,
                        style = TextStyles.dialogButtonTextStyle()
                    )
                }
            }
        },
        title = {
            Text(
                text = stringResource(R.string.backup_mobile_data_confirmation_dialog_title),
                style = TextStyles.dialogTitleTextStyle()
            )
        },
        text = {
            Text(
                text = stringResource(R.string.backup_mobile_data_confirmation_dialog_content),
                modifier = Modifier.verticalScroll(rememberScrollState()),
                style = TextStyles.dialogContentTextStyle()
            )
        }
    )
}
