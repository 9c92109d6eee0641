/*
 * Runs one file upload on a worker thread for an enclosing UploadFileTask, reading that task's
 * logger, repository, callback, upload manager and attempt limit and overwriting its status. The
 * first attempt calls repository.uploadFile with the query, and each later attempt resumes with
 * uploadWithResumeChunked. A DvtException ends the task quietly, ends it with a recorded error, or
 * falls through to another attempt when a pause is detected. Running out of attempts records
 * err_retries_exceeded and clears the whole upload queue.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.transport;

import com.minonia.android.coroutines.DispatcherProvider;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.req.ItemRepositoryQuery;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback;
import com.minonia.mobilecomponents.android.dvtransfer.exception.DvtException;
import com.minonia.mobilecomponents.android.dvtransfer.interfaces.status.TransferStatus;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportTask;
import com.minonia.mobilecomponents.android.dvtransfer.upload.task.UploadEvent;

import java.util.Collections;

final class BackgroundTask2 extends TransportTask<UploadEvent>.FileTask {
    final FolderItem folderItem;
    final ItemRepositoryQuery query;
    final UploadFileTask uploadFileTask;
    final TransferStatus transferStatus;

    BackgroundTask2(UploadFileTask uploadFileTask, DispatcherProvider dispatcherProvider, TransferStatus transferStatus, ItemRepositoryQuery itemRepositoryQuery, FolderItem folderItem) {
        // FileTask is an inner class of TransportTask, so this qualified super call makes
        // uploadFileTask the enclosing instance; the field below keeps it for direct access to its
        // state.
        uploadFileTask.super(dispatcherProvider);
        this.uploadFileTask = uploadFileTask;
        this.transferStatus = transferStatus;
        this.query = itemRepositoryQuery;
        this.folderItem = folderItem;
    }

    @Override
    public final UploadEvent doInBackground() {
        onPreExecute();
        this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "> doInBackground[0x%h]()", this);
        // The upload calls below pass uploadFileTask.status rather than the field, so the
        // enclosing task and the repository share one status object.
        this.uploadFileTask.status = this.transferStatus;
        // The pre-decrement in the loop condition yields exactly maxAttempts attempts: with 3,
        // attempts run while the counter is 3, 2 and 1, and it ends at 0. A limit of 0 or less
        // still runs one attempt, because the loop is do-while, and then reports retries exceeded.
        int attemptsLeft = this.uploadFileTask.maxAttempts;
        boolean justStarted = true;
        UploadEvent result = null;
        do {
            // Only the repository's pause flag is checked here, not the wider isPaused below.
            // While the flag is set, the thread waits until another thread calls notify on this
            // task or the thread is interrupted. An interruption leaves the loop with no result
            // and attempts still left, so the task returns null with no error.
            if (this.uploadFileTask.repository.isPaused()) {
                this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "waiting...", new Object[0]);
                try {
                    synchronized (this) {
                        wait();
                    }
                } catch (InterruptedException ie) {
                    this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "...interrupted", new Object[0]);
                    break;
                }
                this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "...resumed", new Object[0]);
            }
            try {
                // Only the first attempt sends the query; any retry resumes from chunks already
                // uploaded.
                if (justStarted) {
                    justStarted = false;
                    result = this.uploadFileTask.repository.uploadFile(this.query, this.folderItem, this.uploadFileTask.status);
                } else {
                    result = this.uploadFileTask.repository.uploadWithResumeChunked(this.folderItem, this.uploadFileTask.status);
                }
            } catch (DvtException me) {
                this.uploadFileTask.logger.warn("transport.UploadFileTask.BackgroundTask", "ModelException: %s", me.getCode());
                // Every DvtException is passed to taskCreator as a single-file list before its
                // code decides the outcome.
                this.uploadFileTask.taskCreator.handle(Collections.singletonList(this.folderItem), me);
                // Returning here skips the post-loop steps, so a cancelled queue neither triggers
                // the cancel-all check nor counts as retries exceeded.
                if ("err_cancel_queue".equals(me.getCode())) {
                    this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "< doInBackground(): Got ERR_CANCEL_QUEUE, nulling exception", new Object[0]);
                    this.error = null;
                    return null;
                }
                if ("err_user_quota_exceeded".equals(me.getCode())) {
                    this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "Quota exceeded while uploading ", new Object[0]);
                    // Unlike the other early returns, the quota case leaves error as it was.
                    return null;
                }
                if (isCancelled()) {
                    this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "< doInBackground(): null, dvtException = null, cancelled", new Object[0]);
                    this.error = null;
                    return null;
                }
                if ("Abnormal situation Code err_io/ null".equalsIgnoreCase(me.getMessage())) {
                    this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "< doInBackground(): null, dvtException = SncException.ERR_SDCARD_UNMOUNTED", new Object[0]);
                    // The new exception keeps the original as its cause; its code is no longer
                    // err_io, so the pause wait below is skipped.
                    me = new DvtException("err_sdcard_unmounted", me.getMessage(), me);
                }
                // When a pause is detected, the catch ends without returning and result stays
                // null, so the loop tries again unless the task is cancelled or out of attempts.
                if (!isPaused()) {
                    if ("err_io".equals(me.getCode())) {
                        // Give the upload up to 10 seconds to get paused before treating the I/O error as final
                        int sec = 0;
                        while (10L > sec) {
                            try {
                                sec++;
                                this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "Waiting for pause sec %d of %d", Integer.valueOf(sec), 10L);
                                Thread.sleep(1000L);
                                if (isPaused()) {
                                    this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "Got paused at sec %d of %d", Integer.valueOf(sec), 10L);
                                    break;
                                }
                            } catch (InterruptedException e) {
                                this.uploadFileTask.logger.errorWithThrowable("transport.UploadFileTask.BackgroundTask", "ERROR in doInBackground()", e);
                                break;
                            }
                        }
                    }
                    if (!isPaused()) {
                        BackgroundTaskCallback callback = this.uploadFileTask.callback;
                        // A null callback, or an onError that returns true, leads to the quiet
                        // return below, unless a pause began meanwhile, in which case the loop
                        // retries. Only onError returning false records the exception as this
                        // task's error.
                        if (callback != null && !callback.onError(me)) {
                            this.uploadFileTask.logger.errorWithThrowable("transport.UploadFileTask.BackgroundTask", "< doInBackground(): null, dvtException", me);
                            this.error = me;
                            return null;
                        }
                        if (!isPaused()) {
                            this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "< doInBackground(): null, dvtException = null", new Object[0]);
                            this.error = null;
                            return null;
                        }
                    }
                }
            } catch (Exception e2) {
                this.uploadFileTask.logger.errorWithThrowable("transport.UploadFileTask.BackgroundTask", "Exception at", e2);
            }
        } while (result == null && !isCancelled() && --attemptsLeft > 0);
        this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "retries left: %d", Integer.valueOf(attemptsLeft));
        if (result != null) {
            // The cancel-all check runs only after a successful upload.
            this.uploadFileTask.uploadManager.checkAfterCancelAllButtonAndFileTaskComplete();
        }
        // Error is cleared on every path that reaches this point, including a success after
        // earlier failed attempts.
        this.error = null;
        // Running out of attempts with no result sets err_retries_exceeded, reports backup failure
        // 311 and clears the whole queue, not only this file.
        if (attemptsLeft <= 0 && result == null) {
            this.error = new DvtException("err_retries_exceeded");
            this.uploadFileTask.uploadManager.notifyBackUpFailed(311);
            this.uploadFileTask.uploadManager.clearQueue();
        }
        if (this.uploadFileTask.transferListener.isDebugMode()) {
            this.uploadFileTask.logger.debug("transport.UploadFileTask.BackgroundTask", "result: %s", result);
        }
        return result;
    }

    /**
     * Reports a pause when the repository is paused or the upload manager's progress is anything
     * other than 0. It is polled once per second during the err_io wait and logs on each check.
     */
    private boolean isPaused() {
        UploadFileTask task = this.uploadFileTask;
        boolean isUploadQueueOrRemoteFileManagerPaused = true;
        if (!task.repository.isPaused() && task.uploadManager.getProgress() == 0) {
            isUploadQueueOrRemoteFileManagerPaused = false;
        }
        task.logger.debug("transport.UploadFileTask.BackgroundTask", "isUploadQueueOrRemoteFileManagerPaused=%b", Boolean.valueOf(isUploadQueueOrRemoteFileManagerPaused));
        return isUploadQueueOrRemoteFileManagerPaused;
    }
}
