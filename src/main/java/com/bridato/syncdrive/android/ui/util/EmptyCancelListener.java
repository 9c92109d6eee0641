/*
 * Cancel listener whose onCancel does nothing, so cancelling the dialog runs no extra action.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.DialogInterface;

public final class EmptyCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(final DialogInterface dialog) {
        // empty
    }
}
