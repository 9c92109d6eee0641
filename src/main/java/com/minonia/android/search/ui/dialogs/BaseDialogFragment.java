/*
 * Lets dialog fragments build an AlertDialog on the host activity. It is final, so each subclass
 * gets the same builder.
 */
package com.minonia.android.search.ui.dialogs;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    public final AlertDialog.Builder createBuilder() {
        // requireActivity throws IllegalStateException when the fragment is not attached, so call
        // this only while attached, as in onCreateDialog.
        return new AlertDialog.Builder(requireActivity());
    }
}
