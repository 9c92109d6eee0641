package com.bridato.syncdrive.android.model.util.sync.dv;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task after a delay on the main thread: schedule prepares it, start posts it.
 */
public class DelayedScheduler {

    private final Handler handler = new Handler(Looper.getMainLooper());

    /** Prepares the task to run after delayMillis; it is posted by start(). */
    public ScheduledTask schedule(Runnable task, long delayMillis) {
        return new ScheduledTask(task, delayMillis);
    }

    /** A task prepared by schedule. */
    public final class ScheduledTask {
        private final Runnable task;
        private final long delayMillis;

        ScheduledTask(Runnable task, long delayMillis) {
            this.task = task;
            this.delayMillis = delayMillis;
        }

        /** Posts the task to run after the delay. */
        public void start() {
            handler.postDelayed(task, delayMillis);
        }
    }
}
