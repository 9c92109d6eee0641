/*
 * Tracks the background task behind an upload so the transport layer can ask whether it was
 * cancelled. onTaskStarted records the task, cancelUpload and reset forward a cancel to it, and
 * isCancelled reads its state. Before any task is recorded, cancelling does nothing and
 * isCancelled reports false. The remaining event methods only log, and subclasses override them to
 * react to transport events.
 */
package com.minonia.mobilecomponents.android.dvtransfer.upload.callback;

import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.common.folderitems.FolderItem;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportTask;

/**
 * Base class for upload transport callback which deals Transport Layer Task Cancellation Mechanism.
 *
 * @param <T> type of the tracked background task
 */
public abstract class AbstractUploadCallback<T> implements TransportTask.TypedCallback {

    protected final Logger2 logger;

    /**
     * Set only by onTaskStarted and never cleared. A later task replaces the earlier one, so
     * cancel calls reach only the latest task.
     */
    private BackgroundTask<T> task;

    protected AbstractUploadCallback(Logger2 logger) {
        this.logger = logger;
    }

    /**
     * Resets callback.
     */
    public void reset() {
        // Does not clear the tracked task, so isCancelled keeps reporting that task's state after
        // a reset.
        cancelUpload();
    }

    /**
     * Cancels the tracked upload task.
     */
    public void cancelUpload() {
        logger.debug("AbstractUploadCallback", "cancel()", new Object[0]);
        if (task != null) {
            task.cancelTask();
        }
    }

    @Override
    public final boolean isCancelled() {
        // False whenever no task has started yet, even if cancelUpload was called before.
        boolean isCancelled = task != null && task.isCancelled();
        logger.debug("AbstractUploadCallback", "isCancelled(): %b", isCancelled);
        return isCancelled;
    }

    @Override
    public final void onTaskStarted(BackgroundTask task) {
        logger.debug("AbstractUploadCallback", "taskCancel()", new Object[0]);
        this.task = task;
    }

    public void onDuplicate(FolderItem folderItem, boolean silent) {
        logger.info("AbstractUploadCallback", "onDuplicate(): stub", new Object[0]);
    }

    public void onFinished(int status, long timestamp) {
        logger.info("AbstractUploadCallback", "onFinished(): stub", new Object[0]);
    }

    public void onIndexDuplicate() {
        logger.info("AbstractUploadCallback", "onIndexDuplicate(): stub", new Object[0]);
    }

    public void onItemsChanged() {
        logger.info("AbstractUploadCallback", "onItemsChanged(): stub", new Object[0]);
    }

    public void onProgressChange(
            long complete,
            long total,
            long startTime,
            long eta,
            int totalItems,
            int totalFile) {
        logger.info("AbstractUploadCallback", "onProgressChange(): stub", new Object[0]);
    }

    public void onStartUploading() {
        logger.info("AbstractUploadCallback", "onStartUploading(): stub", new Object[0]);
    }

    public void onCancelAll(boolean silent) {
        logger.info("AbstractUploadCallback", "onCancelAll(): stub", new Object[0]);
    }
}
