/*
 * Builds a dialog whose only content is the inflated cleanup progress layout.
 */
package com.minonia.android.contentcleanup.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.att.personalcloud.R;

public final class ContentCleanUpProgressDialogFragment extends DialogFragment {
    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        // The user cannot dismiss the dialog by back press or outside tap, so it must be closed
        // from code.
        setCancelable(false);
        Activity activity = getActivity();
        // Throws IllegalStateException, with no message, when no activity is attached.
        if (activity == null) {
            throw new IllegalStateException();
        }
        AlertDialog.Builder aVar = new AlertDialog.Builder(activity);
        aVar.setView(activity.getLayoutInflater().inflate(R.layout.content_cleanup_progress, null));
        return aVar.create();
    }
}
