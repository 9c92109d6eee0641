/*
 * Click listener that dismisses the dialog it is attached to. The branch is chosen by the which
 * value fixed at construction, not by the button index passed to onClick.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.fileactions;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int which;

    public DismissClickListener(int which) {
        this.which = which;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Switches on the stored field rather than the parameter of the same name. Only case 2
        // checks the dialog for null before dismissing it.
        switch (this.which) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                if (dialog != null) {
                	dialog.dismiss();
                }
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
