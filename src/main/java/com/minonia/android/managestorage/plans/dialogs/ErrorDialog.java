/*
 * Builds an alert with the manage-storage error title and message and a single OK button. Clicks
 * on that button go to a DialogActionHandler built with this fragment and 6.
 */
package com.minonia.android.managestorage.plans.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.actions.DialogActionHandler;

public class ErrorDialog extends BaseAlertDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Safe to call here because onCreateDialog runs while the fragment is attached, as
        // requireActivity needs.
        AlertDialog.Builder builder = createAlertBuilder();
        builder.setTitle(R.string.manage_storage_error_title);
        builder.setMessage(R.string.manage_storage_error_message);
        builder.setPositiveButton(R.string.manage_storage_ok_label, new DialogActionHandler(this, 6));
        return builder.create();
    }
}
