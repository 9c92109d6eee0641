/*
 * Re-applies the last saved progress snapshot on the UI thread, reading the status's values map
 * when the runnable runs rather than when it was posted. It sets the progress text and bar, keeps
 * the cancel button visible below 100 percent, and at 100 or more hides it and lets finishIfDone
 * decide whether to close the activity.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.View;

final class RestoreProgressRunnable implements Runnable {
    final PausedTransferMessageProvider status;

    RestoreProgressRunnable(PausedTransferMessageProvider status) {
        this.status = status;
    }

    @Override
    public final void run() {

        if (AbstractTransferStatus.getActivityOf(this.status) == null) {
            return;
        }

        // The two concatenated literals form the same key that saveProgressValues writes; a
        // missing entry sets null text.
        AbstractTransferStatus.getProgressTextOf(this.status).setText((CharSequence)
                AbstractTransferStatus.getProgressValuesOf(this.status).get("file content progress" +
                        " value"));
        Integer progressPercentage = (Integer) AbstractTransferStatus.getProgressValuesOf(this.status).get("progress value");
        // Without a saved percentage the bar and cancel button are left untouched, but the
        // continue button is still hidden.
        if (progressPercentage != null) {
            AbstractTransferStatus.getProgressBarOf(this.status).setProgress(progressPercentage.intValue());
            // For example 99 keeps the cancel button visible, while 100 hides it and may finish
            // the screen.
            if (100 > progressPercentage.intValue()) {
                if (AbstractTransferStatus.getCancelButtonOf(this.status).getVisibility() != View.VISIBLE) {
                    AbstractTransferStatus.getCancelButtonOf(this.status).setVisibility(View.VISIBLE);
                }
            } else {
                if (View.GONE != AbstractTransferStatus.getCancelButtonOf(this.status).getVisibility()) {
                    AbstractTransferStatus.getCancelButtonOf(this.status).setVisibility(View.GONE);
                }
                this.status.finishIfDone(AbstractTransferStatus.getActivityOf(this.status));
            }
        }
        this.status.hideContinueButton();
    }
}
