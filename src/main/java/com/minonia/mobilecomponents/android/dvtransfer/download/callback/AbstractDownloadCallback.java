/*
 * Base for transport callbacks that keeps the BackgroundTask reported through onTaskStarted and
 * uses it to serve cancel and answer isCancelled. Before onTaskStarted runs, cancel does nothing
 * and isCancelled returns false. The percent-based onProgress is final and empty, so subclasses
 * receive progress only through the six-argument overload. onItemCompleted, onStarted and that
 * overload are empty, and onFinished only logs.
 */
package com.minonia.mobilecomponents.android.dvtransfer.download.callback;

import com.minonia.android.tasks.BackgroundTask;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.dvtransfer.transport.TransportTask;

public abstract class AbstractDownloadCallback<T> implements TransportTask.TypedCallback<T> {
    protected final Logger2 logger;
    /**
     * Set only by onTaskStarted and null until then, which both cancel and isCancelled check.
     */
    private BackgroundTask<T> task;

    protected AbstractDownloadCallback(Logger2 logger2) {
        this.logger = logger2;
    }

    public void cancel() {
        // Reads the field once, so the null check and the call use the same reference.
        BackgroundTask<T> backgroundTask = this.task;
        if (backgroundTask != null) {
            this.logger.debug("datalayer.gui.callback.AbstractDownloadCallback", "cancel() - mTask cancelled.", new Object[0]);
            backgroundTask.cancelTask();
        }
    }

    public void onItemCompleted(long fileSize, String fileName) {
    }

    @Override
    public final void onProgress(int percent) {
    }

    @Override
    public final void onTaskStarted(BackgroundTask task2) {
        this.task = task2;
    }

    public void onProgress(long progress, long totalSize, long localProgress, long localTotalSize, int currentIndex, int totalCount) {
    }

    public void onStarted() {
    }

    public void onFinished(int result, long totalSize) {
        this.logger.debug("datalayer.gui.callback.AbstractDownloadCallback", "onFinished()", new Object[0]);
    }

    @Override
    public final boolean isCancelled() {
        BackgroundTask<T> backgroundTask = this.task;
        if (backgroundTask == null) {
            return false;
        }
        boolean cancelled = backgroundTask.isCancelled();
        if (cancelled) {
            this.logger.debug("datalayer.gui.callback.AbstractDownloadCallback", "isCancelled() returns true", new Object[0]);
        }
        return cancelled;
    }
}
