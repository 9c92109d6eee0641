package com.minonia.android.search.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.actions.DialogActionHandler;
import com.bridato.syncdrive.android.ui.actions.DialogButtonClickListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Confirmation dialog for removing something, with no cancel by back press or outside touch. The
 * two exposed callbacks are public fields that stay null until a caller assigns them. Each button
 * hands this fragment to its handler with a numeric kind: 10 for the positive button and 9 for the
 * negative.
 */
public final class RemoveDialogFragment extends BaseDialogFragment {

    public Function0<Unit> onRemoveAccepted;
    public Function0<Unit> onRemoveCancelled;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.search_ui_remove_dialog_title);
        builder.setMessage(R.string.search_ui_remove_dialog_message);
        // The positive slot carries the cancel label and the negative slot the accept label, so
        // button role and meaning are swapped.
        builder.setPositiveButton(R.string.search_ui_remove_dialog_cancel_button, new DialogActionHandler(this, 10));
        builder.setNegativeButton(R.string.search_ui_remove_dialog_accept_button, new DialogButtonClickListener(this, 9));
        return builder.create();
    }
}
