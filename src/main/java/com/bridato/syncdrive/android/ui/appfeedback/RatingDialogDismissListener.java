/*
 * Handles a dialog click by passing the stored alert dialog to RatingManager.hideDialog on the
 * listener's manager. This dismisses the dialog and clears that manager's in-flow flag.
 */
package com.bridato.syncdrive.android.ui.appfeedback;

import android.content.DialogInterface;

public final class RatingDialogDismissListener implements DialogInterface.OnClickListener {
    public final RatingManagerDialogListener ratingManager;
    public final androidx.appcompat.app.AlertDialog dialog;

    public RatingDialogDismissListener(final RatingManagerDialogListener ratingManager, final androidx.appcompat.app.AlertDialog dialog) {
        this.ratingManager = ratingManager;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        RatingManager.hideDialog(ratingManager.manager, this.dialog);
    }
}
