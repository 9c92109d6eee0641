/*
 * Shows an alert dialog reporting an opt-out failure with a single positive button. onCreateDialog
 * builds it from string resources on the hosting activity.
 */
package com.minonia.android.tagging.spm.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.actions.DialogButtonClickListener;

public final class OptOutErrorDialog extends TaggingBaseDialog {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireActivity throws IllegalStateException if the fragment is not attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.tagging_spm_tagging_opt_out_error_dialog_title);
        builder.setMessage(R.string.tagging_spm_tagging_opt_out_error_dialog_message);
        // The press is routed through DialogButtonClickListener together with this fragment and
        // the fixed code 11.
        builder.setPositiveButton(R.string.tagging_spm_tagging_opt_in_ok_button, new DialogButtonClickListener(this, 11));
        return builder.create();
    }
}
