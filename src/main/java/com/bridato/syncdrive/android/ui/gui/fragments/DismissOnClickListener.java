/*
 * Dialog button listener that dismisses its dialog, whichever button was pressed.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
