/*
 * Click listener that dismisses the dialog whatever button was pressed. kind is stored and
 * switched on, but every value falls into the single branch that dismisses.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

    public final int kind;

    public DismissClickListener(final int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
                               final int which) {
        switch (this.kind) {
            default:
            case 0:
                dialog.dismiss();
                break;
        }
    }
}
