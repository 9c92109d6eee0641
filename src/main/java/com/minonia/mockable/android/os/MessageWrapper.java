package com.minonia.mockable.android.os;

import android.os.Looper;

/**
 * Reaches the main looper through an object, so that code using it can be tested with a fake; the
 * factory returns a new instance on every call.
 */
public final class MessageWrapper {

    /**
     * @return the looper of the application's main thread
     */
    public Looper getMainLooper() {
        return Looper.getMainLooper();
    }
}
