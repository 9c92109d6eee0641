/*
 * Non-cancelable progress dialog that inflates a progress layout into an AlertDialog. A copy
 * recreated from saved state dismisses itself.
 */
package com.minonia.android.tagging.spm.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.att.personalcloud.R;

public final class TaggingProgressDialog extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // a dialog restored from saved state is dismissed
        if (savedInstanceState != null) {
            dismiss();
        }
        // DialogFragment applies its own cancelable flag to the dialog, so this call, not
        // builder.setCancelable alone, blocks back-press dismissal.
        setCancelable(false);
        Activity activity = getActivity();
        // Inflation needs the host's LayoutInflater, so a detached fragment fails here with
        // IllegalStateException.
        if (activity == null) {
            throw new IllegalStateException();
        }
        // A null root is passed because the AlertDialog supplies the parent.
        View view = activity.getLayoutInflater().inflate(R.layout.tagging_spm_progress_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(view);
        builder.setCancelable(false);
        return builder.create();
    }
}
