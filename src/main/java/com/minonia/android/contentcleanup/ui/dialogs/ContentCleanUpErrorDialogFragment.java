/*
 * Builds an alert that reports a failure while cleanup is processing, with one OK button.
 */
package com.minonia.android.contentcleanup.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DismissClickListener;

public final class ContentCleanUpErrorDialogFragment extends DialogFragment {
    /**
     * Title and message are fixed fields, not read from arguments, so every instance shows the
     * same text.
     */
    private final int titleResId = R.string.content_cleanup_progressing_error_title;
    private final int messageResId = R.string.content_cleanup_progressing_error_message;

    @Override // androidx.fragment.app.DialogFragment
    public final Dialog onCreateDialog(Bundle bundle) {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        AlertDialog.Builder aVar = new AlertDialog.Builder(requireActivity(), R.style.ContentCleanupAlertDialogStyle);
        aVar.setTitle(this.titleResId);
        aVar.setMessage(this.messageResId);
        aVar.setPositiveButton(R.string.content_cleanup_dialog_ok_Button, new DismissClickListener(1));
        return aVar.create();
    }
}
