/*
 * Shows a spinner progress dialog with a fixed message that the user cannot dismiss.
 */
package com.minonia.android.spacesaver.ui.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.att.personalcloud.R;

public final class SpaceSaverProgressDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // The ProgressDialog needs the activity as its context and owner, so creating it while the
        // fragment is detached fails fast.
        if(activity == null) {
            throw new IllegalStateException();
        } else {
            ProgressDialog dialog = new ProgressDialog(activity, R.style.SpaceSaverProgressDialogStyle);
            dialog.setMessage(getString(R.string.space_saver_progress));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOwnerActivity(activity);
            dialog.setIndeterminate(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // With both cancel options off, neither back nor an outside touch closes the dialog;
            // code must dismiss the fragment.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
