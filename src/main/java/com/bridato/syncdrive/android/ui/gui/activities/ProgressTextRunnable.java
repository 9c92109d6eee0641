/*
 * Posted to the UI thread to put a message into the progress text view and hide the continue
 * button; it skips both when the status no longer has an activity.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

final class ProgressTextRunnable implements Runnable {
    final AbstractTransferStatus status;
    final String text;

    ProgressTextRunnable(AbstractTransferStatus status, String text) {
        this.status = status;
        this.text = text;
    }

    @Override
    public final void run() {

        if (AbstractTransferStatus.getActivityOf(this.status) == null) {
            return;
        }

        AbstractTransferStatus.getProgressTextOf(this.status).setText(this.text);
        this.status.hideContinueButton();
    }
}
