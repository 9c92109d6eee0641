package com.google.maps.android.clustering.algo;

import com.minonia.android.tasks.BackgroundTask;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.gui.callback.BackgroundTaskCallback;

/**
 * App code that the minifier merged under this package name: the base of the transfer request
 * callbacks (quota, existence and duplicate checks), a {@link BackgroundTaskCallback} with the
 * success result, error handling and a cancel flag.
 */
public abstract class CancellableTaskCallback<T> implements BackgroundTaskCallback<T> {

    /** Which kind of callback this is; the transfer callbacks pass 0. */
    private final int kind;

    /** Volatile, because cancel() and isCancelled() may run on different threads. */
    private volatile boolean cancelled;

    public CancellableTaskCallback(int kind) {
        this.kind = kind;
    }

    /** Receives the result of the request. */
    @Override
    public abstract void onSuccess(T result);

    /** Returns whether the error was handled; the base does not handle it. */
    @Override
    public boolean onError(Exception error) {
        return false;
    }

    /** Cancellation is kept by this callback's own flag, not by the task it runs in. */
    @Override
    public void onTaskStarted(BackgroundTask<T> task) {
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }
}
