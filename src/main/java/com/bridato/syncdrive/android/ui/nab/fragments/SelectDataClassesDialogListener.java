/*
 * Click listener whose behaviour is fixed by the int given to its constructor: type 0 passes the
 * dialog and button index on to SelectDataClassesFragment.handleDialogClick, and types 1, 2 and
 * any other value dismiss the dialog.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.content.DialogInterface;

public final class SelectDataClassesDialogListener implements DialogInterface.OnClickListener {
    /**
     * Read on every click, so one instance always takes the same branch.
     */
    public final int type;

    public SelectDataClassesDialogListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                SelectDataClassesFragment.handleDialogClick(dialogInterface, i);
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            case 2:
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
        }
    }
}
