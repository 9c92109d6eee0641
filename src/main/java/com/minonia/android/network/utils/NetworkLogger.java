/*
 * Logging contract with error, info and debug levels, each taking a tag, a format message and
 * arguments.
 */
package com.minonia.android.network.utils;

public interface NetworkLogger {

    int logError(String tag, String message, Throwable throwable, Object... params);

    int logInfo(String tag, String message, Object... params);

    int logDebug(String tag, String message, Object... params);
}
