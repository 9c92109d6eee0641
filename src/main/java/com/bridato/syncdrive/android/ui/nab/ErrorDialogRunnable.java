/*
 * Runnable that asks the stored ErrorDisplayer to show the dialog for the stored NabError;
 * handleAnyNabExceptionAndDisplayErrorMessage posts it to the UI thread.
 */
package com.bridato.syncdrive.android.ui.nab;

import com.bridato.syncdrive.android.model.nab.Exceptions.NabError;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayer;

final class ErrorDialogRunnable implements Runnable {
    final ErrorDisplayer displayer;
    final NabError error;

    ErrorDialogRunnable(ErrorDisplayer displayer, NabError error) {
        this.displayer = displayer;
        this.error = error;
    }

    public void run() {
        displayer.showErrorDialog(error);
    }
}
