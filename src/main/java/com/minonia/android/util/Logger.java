/*
 * Logcat logger whose one-letter methods (v, d, i, w, e) are the ones an implementation writes;
 * the long and alternative names, including those Logger2 declares, are defaults that forward to
 * them. Logger2 runs the other way, with its one-letter defaults calling verbose, debug and the
 * rest. Logger therefore redeclares d and e, and declares v, i and w, without bodies, and gives
 * the long names defaults, so no default ends up calling itself. Logger2's enable and
 * caller-location switches map onto the logcat switches declared here.
 */
package com.minonia.android.util;

import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.salt.util.Log;

/**
 * Logcat logger. Each method returns an int status from the logging backend; args are format
 * arguments for message. The long names are the same levels as the one-letter ones. It is also
 * the app's Logger2: the one-letter levels and logcat switches serve Logger2's names.
 */
public interface Logger extends Log, NetworkLogger, Logger2 {

    /**
     * Redeclared without a body so that Logger2's default, which forwards to debug, is replaced;
     * debug below forwards to d instead.
     */
    @Override
    int d(String tag, String message, Object... args);

    /**
     * The same holds for the throwable form of e: errorWithThrowable, error with a throwable, a
     * and logError all end here.
     */
    @Override
    int e(String tag, String message, Throwable th, Object... args);

    int v(String tag, String message, Object... args);

    int v(String tag, String message, Throwable th, Object... args);

    int i(String tag, String message, Object... args);

    int w(String tag, String message, Object... args);

    int w(String tag, Throwable th);

    int w(String tag, String message, Throwable th, Object... args);

    int e(String tag, String message, Object... args);

    /** Logs the JSON text pretty-printed. */
    int json(String tag, String json);

    /** Logs the XML text indented. */
    int xml(String tag, String xml);

    /** Returns the value with its middle masked unless in debug mode. */
    String checkToMaskTokenInLogs(String value);

    boolean getLogToLogCat();

    void setLogToLogCat(boolean flag);

    void setIncludeLogSource(boolean flag);

    /**
     * Logger2 declares this without a body; here it ends in w, so Logger2's warn and f defaults
     * that take a throwable reach logcat through w.
     */
    @Override
    default int warnWithThrowable(String tag, String message, Throwable throwable, Object... args) {
        return w(tag, message, throwable, args);
    }

    @Override
    default int warnInterrupted(String tag, InterruptedException exception) {
        return w(tag, exception);
    }

    @Override
    default int errorWithThrowable(String tag, String message, Throwable throwable, Object... args) {
        return e(tag, message, throwable, args);
    }

    /**
     * Logger2's isFileLoggingEnabled and getDebugEnabled read isEnabled, so they follow the logcat
     * switch too.
     */
    @Override
    default boolean isEnabled() {
        return getLogToLogCat();
    }

    @Override
    default void setEnabled(boolean enabled) {
        setLogToLogCat(enabled);
    }

    @Override
    default void setShowCallerLocation(boolean showCallerLocation) {
        setIncludeLogSource(showCallerLocation);
    }

    /**
     * This is the same switch as setEnabled, under another name.
     */
    default void setLoggingEnabled(boolean enabled) {
        setLogToLogCat(enabled);
    }

    default int verbose(String tag, String message, Object... args) {
        return v(tag, message, args);
    }

    default int trace(String tag, String message, Object... args) {
        return v(tag, message, args);
    }

    default int debug(String tag, String message, Object... args) {
        return d(tag, message, args);
    }

    default int b(String tag, String message, Object... args) {
        return d(tag, message, args);
    }

    default int info(String tag, String message, Object... args) {
        return i(tag, message, args);
    }

    default int warn(String tag, String message, Object... args) {
        return w(tag, message, args);
    }

    default int warn(String tag, String message, Throwable th, Object... args) {
        return w(tag, message, th, args);
    }

    default int error(String tag, String message, Object... args) {
        return e(tag, message, args);
    }

    default int error(String tag, String message, Throwable th, Object... args) {
        return e(tag, message, th, args);
    }

    default int a(String tag, String message, Throwable th, Object... args) {
        return e(tag, message, th, args);
    }

    @Override
    default int logError(String tag, String message, Throwable th, Object... args) {
        return e(tag, message, th, args);
    }

    @Override
    default int logInfo(String tag, String message, Object... args) {
        return i(tag, message, args);
    }

    @Override
    default int logDebug(String tag, String message, Object... args) {
        return d(tag, message, args);
    }
}
