package com.minonia.mockable.android.os;

import android.os.Handler;
import android.os.Looper;

/**
 * Wraps the static Looper calls and Handler creation so that callers can be given another
 * instance in tests.
 */
public class LooperUtils {

    public Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    /** The looper of the calling thread, or null when the thread has none. */
    public Looper myLooper() {
        return Looper.myLooper();
    }

    public Handler createHandler(Looper looper, Handler.Callback callback) {
        return new Handler(looper, callback);
    }
}
