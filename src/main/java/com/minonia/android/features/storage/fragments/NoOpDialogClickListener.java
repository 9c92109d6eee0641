/*
 * Dialog button handler whose onClick does nothing, for dialogs that require a listener but need
 * no action.
 */
package com.minonia.android.features.storage.fragments;

import android.content.DialogInterface;

final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    NoOpDialogClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
