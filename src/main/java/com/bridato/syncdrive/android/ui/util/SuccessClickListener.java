package com.bridato.syncdrive.android.ui.util;

import android.content.DialogInterface;

/**
 * Runs the success callback on any click, ignoring which button was pressed.
 */
final class SuccessClickListener implements DialogInterface.OnClickListener {

    final SuccessCallback callback;


    SuccessClickListener(final SuccessCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface ignored1,
                               final int ignored2) {
        callback.onSuccess();
    }
}
