package com.google.maps.android.clustering.algo;

/**
 * App code that the minifier merged under this package name: the base of the transfer request
 * callbacks, with the success result, error handling and a cancel flag.
 */
public abstract class a {

    /** Which kind of callback this is; the transfer callbacks pass 0. */
    private final int kind;

    /** Volatile, because cancel() and isCancelled() may run on different threads. */
    private volatile boolean cancelled;

    public a(int kind) {
        this.kind = kind;
    }

    /** Receives the result of the request. */
    public abstract void onSuccess(Object result);

    /** Returns whether the error was handled; the base does not handle it. */
    public boolean a(Exception error) {
        return false;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
