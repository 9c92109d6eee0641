/*
 * Posted to the UI thread to hide both the cancel button and the continue button; it does nothing
 * if the status has lost its activity by the time it runs.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.View;

final class HideCancelButtonRunnable implements Runnable {
    final AbstractTransferStatus status;

    HideCancelButtonRunnable(AbstractTransferStatus status) {
        this.status = status;
    }

    @Override
    public final void run() {

        if (AbstractTransferStatus.getActivityOf(this.status) == null) {
            return;
        }

        AbstractTransferStatus.getCancelButtonOf(this.status).setVisibility(View.GONE);
        this.status.hideContinueButton();
    }
}
