package com.minonia.mockable.android.os;

import android.os.Handler;
import android.os.Looper;

/**
 * Creates handlers through an object, so that code using it can be tested with a fake; the factory
 * returns a new instance on every call.
 */
public final class LooperWrapper {

    /**
     * @return a handler that runs callback for the messages sent to it, on the thread of looper
     */
    public Handler createHandler(Looper looper, Handler.Callback callback) {
        return new Handler(looper, callback);
    }
}
