/*
 * Dismisses the dialog it is attached to whatever button is pressed; used as the cancel action of
 * the unsupported-media warning.
 */
package com.minonia.android.features.collages;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
