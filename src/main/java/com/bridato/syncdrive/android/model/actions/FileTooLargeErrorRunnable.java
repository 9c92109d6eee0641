/*
 * Runnable posted to the main thread when the file fails the size check; it calls
 * signalActionError(), so matching listeners get actionError and are removed.
 */
package com.bridato.syncdrive.android.model.actions;

final class FileTooLargeErrorRunnable implements Runnable {
    final DownloadFileAction action;

    FileTooLargeErrorRunnable(DownloadFileAction downloadFileAction) {
        this.action = downloadFileAction;
    }

    @Override
    public final void run() {
        DownloadFileAction.signalActionError(this.action);
    }
}
