/*
 * Dialog button listener that closes the dialog it belongs to, whichever button was pressed.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
