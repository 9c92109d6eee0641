package com.bridato.syncdrive.android.model.datalayer.gui.callback;

import com.minonia.android.util.Logger;

/**
 * Callback of a data load: the result on success, an exception otherwise. A load can be cancelled
 * through it, and the loading side tells it when a load starts.
 */
public abstract class DataCallback<T> extends com.google.common.base.c<T> {

    protected final Logger logger;
    /**
     * Volatile, because cancel() and isCancelled() may run on different threads.
     */
    private volatile boolean cancelled;

    public DataCallback() {
        this(null);
    }

    public DataCallback(Logger logger) {
        this.logger = logger;
    }

    /**
     * Called when a load for this callback starts; by default nothing is done.
     */
    public void onLoadStarted() {
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Handles a failure; returns true when the error was handled here. By default it is not.
     */
    public boolean onError(Exception exception) {
        return false;
    }

    /**
     * Reports a failure to {@link #onError(Exception)}.
     */
    public void onError2(Exception exception) {
        onError(exception);
    }
}
