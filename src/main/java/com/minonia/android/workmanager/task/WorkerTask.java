package com.minonia.android.workmanager.task;

import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;

/**
 * A unit of background work that can be started and cancelled.
 */
public interface WorkerTask {
    void cancel();

    /**
     * Returns a future completed with the work's result.
     */
    com.google.common.util.concurrent.ListenableFuture<ListenableWorker.Result> startWork();

    /**
     * Whether the synchronous workers report the run as succeeded; a task that does not say so is
     * reported as failed.
     */
    default boolean shouldRetry() {
        return false;
    }

    /**
     * The foreground info for expedited or foreground runs; null when the task has none.
     */
    default ForegroundInfo getForegroundInfo() {
        return null;
    }
}
