package com.bridato.syncdrive.android.ui.util;

import android.content.DialogInterface;

import com.bridato.syncdrive.android.ui.gui.activities.AbstractFileActivity;

/**
 * Finishes the given activity whatever button or dialog is clicked.
 */
final class FinishActivityListener implements DialogInterface.OnClickListener {

    final AbstractFileActivity activity;

    FinishActivityListener(final AbstractFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface ignored1, final int ignored2) {
        activity.finish();
    }
}
