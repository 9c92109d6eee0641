/*
 * OK-button handler for the unsupported-type dialog built in ImageGridActivity.setupDialog; it
 * only dismisses.
 */
package com.example.ffimagepicker;

import android.content.DialogInterface;

final class UnsupportedTypeDialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
