/*
 * Dialog click listener whose onClick does nothing, whatever dialog or button index it receives.
 */
package com.minonia.android.features.storage.fragments;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }

    public NoOpDialogListener() {
    }
}
