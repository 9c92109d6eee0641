package com.minonia.mockable.android.os;

import android.os.Looper;
import android.os.Process;

/**
 * Wraps the static thread and looper calls of the platform so that callers can be given another
 * instance in tests.
 */
public class Handler2 {

    /**
     * Sets the priority of the calling thread, as {@link Process#setThreadPriority(int)}.
     */
    public void setThreadPriority(int priority) {
        Process.setThreadPriority(priority);
    }

    /**
     * @return the looper of the application's main thread
     */
    public Looper getMainLooper() {
        return Looper.getMainLooper();
    }
}
