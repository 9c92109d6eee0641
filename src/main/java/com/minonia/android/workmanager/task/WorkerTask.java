package com.minonia.android.workmanager.task;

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
}
