/*
 * Shows a fixed error alert about merging people, with one OK button. The button uses this
 * package's DismissClickListener to close it.
 */
package com.minonia.android.search.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;

public class MergePeopleErrorDialogFragment extends BaseDialogFragment {

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = createBuilder();
        builder.setTitle(R.string.search_ui_merge_people_error_dialog_title);
        builder.setMessage(R.string.search_ui_merge_people_error_dialog_message);
        // Kind 0 dismisses without checking the dialog for null.
        builder.setPositiveButton(R.string.search_ui_ok_button, new DismissClickListener(0));
        return builder.create();
    }
}
