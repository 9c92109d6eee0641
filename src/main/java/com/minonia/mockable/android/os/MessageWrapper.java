package com.minonia.mockable.android.os;

import android.os.Looper;

/**
 * Reaches the loopers through an object, so that code using it can be tested with a fake; the
 * factory returns a new instance on every call.
 */
public final class MessageWrapper {

    /**
     * @return the looper of the application's main thread
     */
    public Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    /**
     * @return the looper of the current thread, or null when the thread has none
     */
    public Looper myLooper() {
        return Looper.myLooper();
    }

    /**
     * Gives the current thread a looper.
     */
    public void prepare() {
        Looper.prepare();
    }

    /**
     * Runs the message queue of the current thread's looper.
     */
    public void loop() {
        Looper.loop();
    }
}
