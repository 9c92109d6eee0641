/*
 * Dismiss listener that, when a dialog reports it was dismissed, calls dismiss on that same
 * dialog.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    @Override
    public final void onDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
