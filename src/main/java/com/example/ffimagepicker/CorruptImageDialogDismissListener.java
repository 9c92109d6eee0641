/*
 * OK-button handler for the corrupt-image dialog built in ImageGridActivity.setupDialog; it only
 * dismisses the dialog.
 */
package com.example.ffimagepicker;

import android.content.DialogInterface;

final class CorruptImageDialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
