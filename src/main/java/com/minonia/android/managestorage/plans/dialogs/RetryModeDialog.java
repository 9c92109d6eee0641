/*
 * Builds an alert with the retry-mode title and message strings and a single OK button. Clicks on
 * that button are handled by a DeleteAccountDialogClickListener built with this fragment and 1.
 */
package com.minonia.android.managestorage.plans.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;
import com.minonia.android.features.account.delete.survey.DeleteAccountDialogClickListener;

public class RetryModeDialog extends BaseAlertDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = createAlertBuilder();
        builder.setTitle(R.string.manage_storage_account_in_retry_mode_title);
        builder.setMessage(R.string.manage_storage_account_in_retry_mode_message);
        builder.setPositiveButton(R.string.manage_storage_ok_label, new DeleteAccountDialogClickListener(this, 1));
        // create only builds the dialog; the DialogFragment shows and dismisses it.
        return builder.create();
    }
}
