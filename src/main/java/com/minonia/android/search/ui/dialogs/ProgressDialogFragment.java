/*
 * Shows a progress layout in a dialog that the user cannot close. It extends DialogFragment
 * directly rather than BaseDialogFragment, so it makes its own builder.
 */
package com.minonia.android.search.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.att.personalcloud.R;

public final class ProgressDialogFragment extends DialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Disabling cancel on the fragment stops back presses and outside touches from removing
        // it. The owner must dismiss it in code.
        setCancelable(false);
        Activity activity = getActivity();
        if (activity == null) {
            // A detached fragment fails fast here, before inflation.
            throw new IllegalStateException();
        }
        View progressDialog = activity.getLayoutInflater().inflate(R.layout.search_ui_progress_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setView(progressDialog);
        // Keeps the built dialog non-cancelable as well, matching the fragment setting above.
        builder.setCancelable(false);
        return builder.create();
    }
}
