package com.minonia.android.applogs;

/**
 * Callback handed to the log writer when a logging session is started or reset.
 */
public interface LoggingListener {

    /**
     * Called when the logging session stops, so the log files of an ended session can be cleared.
     */
    void restartLogging();
}
