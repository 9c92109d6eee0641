package com.minonia.mockable.android.os;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

/**
 * Reaches the static {@link Looper} calls and builds handlers through an object, so that code using
 * them can be tested with a fake.
 */
public class LooperUtils {

    /**
     * @return the looper of the calling thread, or null if that thread has none
     */
    public Looper myLooper() {
        return Looper.myLooper();
    }

    /**
     * @return the looper of the application's main thread
     */
    public Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    /**
     * Sets the priority of the calling thread, as {@link Process#setThreadPriority(int)}.
     */
    public void setThreadPriority(int priority) {
        Process.setThreadPriority(priority);
    }

    /**
     * Creates a handler that runs on the given looper.
     *
     * @param looper the looper the handler posts to
     * @param callback the callback that handles messages, or null to use the handler's own
     */
    public Handler createHandler(final Looper looper, final Handler.Callback callback) {
        return new Handler(looper, callback);
    }
}
