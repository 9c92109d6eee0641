/*
 * Tells the user a removal is not supported, with one button. That button's handler is a
 * SelectDataClassesDialogListener built with kind 3. The dialog stays cancelable, since
 * setCancelable is never called here.
 */
package com.minonia.android.search.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.nab.fragments.SelectDataClassesDialogListener;

public final class RemoveUnsupportedDialogFragment extends BaseDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.search_ui_remove_unsupported_dialog_title);
        builder.setMessage(R.string.search_ui_remove_unsupported_dialog_message);
        builder.setPositiveButton(R.string.search_ui_remove_unsupported_dialog_button, new SelectDataClassesDialogListener(3));
        return builder.create();
    }
}
