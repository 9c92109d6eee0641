/*
 * Dialog button listener that only reports a "Cancel" action through the fragment's
 * logLocalContentAction; it ignores the button index and does not touch the dialog.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final DataViewFragment fragment;

    public CancelClickListener(DataViewFragment dataViewFragment) {
        this.fragment = dataViewFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.logLocalContentAction("Cancel");
    }
}
