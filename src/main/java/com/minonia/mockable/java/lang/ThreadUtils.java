package com.minonia.mockable.java.lang;

/**
 * Instance wrapper around the static {@link Thread} calls, so that callers can be handed a
 * replacement in place of the real threads.
 */
public class ThreadUtils {

    public Thread currentThread() {
        return Thread.currentThread();
    }

    public void sleep(long millis) throws InterruptedException {
        Thread.sleep(millis);
    }

    /**
     * Returns a new, not yet started thread that runs the given task.
     */
    public Thread createNewThread(Runnable runnable) {
        return new Thread(runnable);
    }

    /**
     * Tests and clears the interrupted status of the current thread.
     */
    public boolean interrupted() {
        return Thread.interrupted();
    }

    public void dumpStack() {
        Thread.dumpStack();
    }

    public Thread.UncaughtExceptionHandler getDefaultUncaughtExceptionHandler() {
        return Thread.getDefaultUncaughtExceptionHandler();
    }

    public void setDefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }
}
