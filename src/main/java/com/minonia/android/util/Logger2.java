/*
 * Logger whose levels are the abstract verbose, debug, info, warn and error, plus
 * warnWithThrowable and errorWithThrowable for the forms that carry a Throwable. The other log
 * methods here are defaults, grouped by level below, that forward to one of these. Any alias
 * therefore produces the same output as its level. The file-logging and debug switches keep no
 * state of their own: they read or write the one enable switch.
 */
package com.minonia.android.util;

import com.minonia.android.network.utils.NetworkLogger;

/**
 * The app's logger. Each method returns an int status from the logging backend; args are format
 * arguments for message. The short and alternative names are the same five levels (verbose,
 * debug, info, warn, error) under the names their callers use.
 */
public interface Logger2 extends com.minonia.salt.util.Logger, NetworkLogger {

    int verbose(String tag, String message, Object... args);

    int debug(String tag, String message, Object... args);

    int info(String tag, String message, Object... args);

    int warn(String tag, String message, Object... args);

    /**
     * Warnings with a Throwable end here: warn, w and f with a throwable all forward to it.
     */
    int warnWithThrowable(String tag, String message, Throwable throwable, Object... args);

    int warnInterrupted(String tag, InterruptedException exception);

    int error(String tag, String message, Object... args);

    /**
     * Errors with a Throwable end here, reached from nine defaults below.
     */
    int errorWithThrowable(String tag, String message, Throwable throwable, Object... args);

    /**
     * isFileLoggingEnabled and getDebugEnabled return this value, so the three cannot differ.
     */
    boolean isEnabled();

    void setEnabled(boolean enabled);

    void setShowCallerLocation(boolean showCallerLocation);

    // verbose

    default int v(String tag, String message, Object... args) {
        return verbose(tag, message, args);
    }

    default int trace(String tag, String message, Object... args) {
        return verbose(tag, message, args);
    }

    default int k(String tag, String message, Object... args) {
        return verbose(tag, message, args);
    }

    // debug

    default int d(String tag, String message, Object... args) {
        return debug(tag, message, args);
    }

    default int b(String tag, String message, Object... args) {
        return debug(tag, message, args);
    }

    /**
     * log is overloaded by level: this form, without a Throwable, logs at debug, while the form
     * with a Throwable below logs as an error.
     */
    default int log(String tag, String message, Object... args) {
        return debug(tag, message, args);
    }

    default int debugMessage(String tag, String message, Object... args) {
        return debug(tag, message, args);
    }

    default int debugFormatted(String tag, String message, Object... args) {
        return debug(tag, message, args);
    }

    /**
     * The superinterface's logDebug and logMessage both go to debug here, just as logInfo goes to
     * info and logError to the error methods.
     */
    @Override
    default int logDebug(String tag, String message, Object... args) {
        return debug(tag, message, args);
    }

    @Override
    default int logMessage(String tag, String message, Object... args) {
        return debug(tag, message, args);
    }

    // info

    default int i(String tag, String message, Object... args) {
        return info(tag, message, args);
    }

    @Override
    default int logInfo(String tag, String message, Object... args) {
        return info(tag, message, args);
    }

    // warn

    default int w(String tag, String message, Object... args) {
        return warn(tag, message, args);
    }

    default int warning(String tag, String message, Object... args) {
        return warn(tag, message, args);
    }

    default int warnFormat(String tag, String message, Object... args) {
        return warn(tag, message, args);
    }

    default int warn(String tag, String message, Throwable throwable, Object... args) {
        return warnWithThrowable(tag, message, throwable, args);
    }

    default int w(String tag, String message, Throwable throwable, Object... args) {
        return warnWithThrowable(tag, message, throwable, args);
    }

    default int f(String tag, String message, Throwable throwable, Object... args) {
        return warnWithThrowable(tag, message, throwable, args);
    }

    // error

    default int e(String tag, String message, Object... args) {
        return error(tag, message, args);
    }

    default int c(String tag, String message, Object... args) {
        return error(tag, message, args);
    }

    /**
     * This logError, with no Throwable, is a new overload that logs at error; the overriding
     * logError with a Throwable comes further down.
     */
    default int logError(String tag, String message, Object... args) {
        return error(tag, message, args);
    }

    default int error(String tag, String message, Throwable throwable, Object... args) {
        return errorWithThrowable(tag, message, throwable, args);
    }

    default int e(String tag, String message, Throwable throwable, Object... args) {
        return errorWithThrowable(tag, message, throwable, args);
    }

    default int a(String tag, String message, Throwable throwable, Object... args) {
        return errorWithThrowable(tag, message, throwable, args);
    }

    /**
     * Passing a Throwable turns log from a debug call into an error call.
     */
    default int log(String tag, String message, Throwable throwable, Object... args) {
        return errorWithThrowable(tag, message, throwable, args);
    }

    default int logException(String tag, String message, Throwable throwable, Object... args) {
        return errorWithThrowable(tag, message, throwable, args);
    }

    default int exception(String tag, String message, Throwable throwable, Object... args) {
        return errorWithThrowable(tag, message, throwable, args);
    }

    default int logThrowable(String tag, String message, Throwable throwable, Object... args) {
        return errorWithThrowable(tag, message, throwable, args);
    }

    default int errorWithException(String tag, String message, Throwable throwable, Object... args) {
        return errorWithThrowable(tag, message, throwable, args);
    }

    @Override
    default int logError(String tag, String message, Throwable throwable, Object... args) {
        return errorWithThrowable(tag, message, throwable, args);
    }

    /**
     * Logs an error worth reporting, with the code it came with; the message serves as the tag.
     */
    default int report(String message, String code) {
        // The message is passed as the tag and "code: %s" as the message. For report("Upload
        // failed", "E42") the implementation gets tag "Upload failed", message "code: %s" and args
        // ["E42"], so the code appears only where the implementation fills %s from args.
        return error(message, "code: %s", code);
    }

    // switches

    /**
     * File logging copies the logger's logcat output, so it is on exactly when the logger is.
     */
    default boolean isFileLoggingEnabled() {
        return isEnabled();
    }

    /**
     * Turning file logging off turns off the whole logger through setEnabled, not only the file
     * copy.
     */
    default void setFileLoggingEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    default boolean getDebugEnabled() {
        return isEnabled();
    }
}
