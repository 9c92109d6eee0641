/*
 * Defines two Compose dialogs for backup status. Each builds AlertDialogData from string
 * resources, wraps it in AlertDialogLayout and renders it through AlertDialogComposable. Button
 * taps go to the BackUpStatusCardActions passed in, so the dialogs keep no state of their own and
 * only observe statusState.
 */
package com.minonia.android.features.backup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.att.personalcloud.R
import com.minonia.android.compose.views.custom.alertlayout.AlertDialogLayout
import com.minonia.android.compose.views.dialog.AlertDialogComposable
import com.minonia.android.compose.views.dialog.AlertDialogData
import com.minonia.android.features.uxrefreshia.capsyl.screens.homescreen.backupstatus.viewmodel.BackUpStatusCardActions

/**
 * The No button calls dismiss on the view model and Yes calls refresh.
 */
@Composable
fun ShowBackupOnMobileDialog(viewModel: BackUpStatusCardActions) {
    // Reading the state makes the dialog recompose when it changes
    viewModel.statusState.value
    // The message joins two strings with a blank line between them.
    AlertDialogLayout(
        AlertDialogData(
            title = stringResource(id = R.string.wifi_dialog_title),
            message = stringResource(id = R.string.autosync_switching_message1) + "\n\n" +
                stringResource(id = R.string.autosync_switching_message2),
            negativeButtonTitle = stringResource(id = R.string.no),
            negativeAction = { viewModel.dismiss() },
            positiveButtonTitle = stringResource(id = R.string.yes),
            positiveAction = { viewModel.refresh() }
        )
    ).apply {
        viewModel.statusState.value
        // A new AlertDialogComposable wraps this layout on each recomposition and emits it through
        // Content.
        AlertDialogComposable(this).Content()
    }
}

@Composable
fun ShowCancelBackupDialog(viewModel: BackUpStatusCardActions) {
    // Reading the state makes the dialog recompose when it changes
    viewModel.statusState.value
    // Has the same structure as the mobile-backup dialog, with cancel-backup texts and pause and
    // resume as the button callbacks.
    AlertDialogLayout(
        AlertDialogData(
            title = stringResource(id = R.string.cancel_backup),
            message = stringResource(id = R.string.cancel_backup_question),
            negativeButtonTitle = stringResource(id = R.string.no),
            negativeAction = { viewModel.pause() },
            positiveButtonTitle = stringResource(id = R.string.backup_cancel),
            positiveAction = { viewModel.resume() }
        )
    ).apply {
        viewModel.statusState.value
        AlertDialogComposable(this).Content()
    }
}
