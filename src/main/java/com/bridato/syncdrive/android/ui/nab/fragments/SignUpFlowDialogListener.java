/*
 * Click listener whose branch is chosen by the int given to its constructor: type 0 hands the
 * click to SignUpFlowSelectDataClassesFragment.dismissDialog, and type 1 dismisses directly.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import android.content.DialogInterface;

import com.minonia.android.privatefolder.view.PrivateFolderActivity;

public final class SignUpFlowDialogListener implements DialogInterface.OnClickListener {
    public final int type;

    public SignUpFlowDialogListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (type) {
            case 0:
                SignUpFlowSelectDataClassesFragment.dismissDialog(dialogInterface, i);
                return;
            case 1:
                dialogInterface.dismiss();
                return;
            default:
                // Every type other than 0 and 1 lands here, and this branch calls
                // PrivateFolderActivity.onCancelClicked instead of dismissing the dialog itself.
                PrivateFolderActivity.onCancelClicked(dialogInterface, i);
        }
    }
}
