/*
 * Runnable posted to the main thread when the free-space check fails; it calls
 * signalActionError(), so matching listeners get actionError and are removed.
 */
package com.bridato.syncdrive.android.model.actions;

final class NoSpaceErrorRunnable implements Runnable {
    final DownloadFileAction action;

    NoSpaceErrorRunnable(DownloadFileAction downloadFileAction) {
        this.action = downloadFileAction;
    }

    @Override
    public final void run() {
        DownloadFileAction.signalActionError(this.action);
    }
}
