package com.minonia.android.applogs;

/**
 * Callback handed to the log writer when a logging session is started or reset.
 */
public interface LoggingListener {
}
