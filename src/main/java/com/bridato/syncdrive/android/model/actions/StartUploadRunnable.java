/*
 * Starts the visible part of an upload. If the vault service queued nothing, the upload is
 * cancelled. Otherwise, unless paused, it resets the upload state and pushes one initial progress
 * report built from the service's current byte and item counts.
 */
package com.bridato.syncdrive.android.model.actions;

final class StartUploadRunnable implements Runnable {
    final UploadFileAction action;

    StartUploadRunnable(UploadFileAction uploadFileAction) {
        this.action = uploadFileAction;
    }

    @Override
    public final void run() {
        final UploadFileAction currentSession = this.action;
        currentSession.logger.debug("UploadFileAction", "> startProperUpload() update UI", new Object[0]);
        // A queued count of zero cancels the upload, and nothing else runs.
        if (0 == currentSession.digitalVaultService.getQueuedItemCount()) {
            currentSession.logger.debug("UploadFileAction", "No items could be added to the queue, canceling upload.");
            currentSession.cancelUpload();
            return;
        }
        // Any nonzero pause reason skips both the reset and the initial progress report.
        if (0 == UploadFileAction.getPauseReason(currentSession)) {
            currentSession.onUploadReset();

            if (UploadFileAction.getFileUploadCallback(currentSession) != null) {
                final UploadFileAction.UploadFileUploadCallback fileUploadCallback = UploadFileAction.getFileUploadCallback(currentSession);
                // The service's transferred and total bytes serve as both the per-file and the
                // batch figures, alongside the uploaded and total item counts.
                fileUploadCallback.onProgressChange3(currentSession.digitalVaultService.getTransferredBytes(), currentSession.digitalVaultService.getTotalBytes(), currentSession.digitalVaultService.getTransferredBytes(), currentSession.digitalVaultService.getTotalBytes(), currentSession.digitalVaultService.getUploadedCount(), currentSession.digitalVaultService.getTotalCount(), true);
            }
            currentSession.logger.debug("UploadFileAction", "< startProperUpload() update UI");
        }
    }
}
