/*
 * Builds an alert with the upgrade-failed title and message strings and a single OK button. Clicks
 * on that button go to a DialogButtonClickListener built with this fragment and 4.
 */
package com.minonia.android.managestorage.plans.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.actions.DialogButtonClickListener;

public class UpgradeFailedDialog extends BaseAlertDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = createAlertBuilder();
        builder.setTitle(R.string.manage_storage_upgrade_failed_title);
        builder.setMessage(R.string.manage_storage_upgrade_failed_message);
        builder.setPositiveButton(R.string.manage_storage_ok_label, new DialogButtonClickListener(this, 4));
        // The dialog is returned unshown; the DialogFragment handles showing it.
        return builder.create();
    }
}
