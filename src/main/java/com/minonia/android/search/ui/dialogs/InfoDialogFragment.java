/*
 * Builds a one-button alert whose title and message come from the fragment's arguments under the
 * keys "extra_title" and "extra_message".
 */
package com.minonia.android.search.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.ui.util.DismissClickListener;

public class InfoDialogFragment extends BaseDialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = createBuilder();
        // Arguments are optional. With no arguments, or a missing key, the title or message is set
        // to null and the dialog shows nothing for it.
        Bundle titleArguments = getArguments();
        builder.setTitle(titleArguments != null ? titleArguments.getString("extra_title") : null);
        Bundle messageArguments = getArguments();
        builder.setMessage(messageArguments != null ? messageArguments.getString("extra_message") : null);
        // This DismissClickListener is the imported one, not the same-named class in this package.
        builder.setPositiveButton(R.string.search_ui_ok_button, new DismissClickListener(1));
        return builder.create();
    }
}
