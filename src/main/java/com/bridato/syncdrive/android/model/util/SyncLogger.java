/*
 * Logger behind several logging interfaces that forwards to android.util.Log. Each level method
 * follows the same path: it formats the message with its arguments, optionally prefixes the
 * caller's file, line, class and method, then writes it with a tag built from the prefix and a
 * thread id in front. Logging starts disabled, so nothing reaches Log until setEnabled(true), and
 * while disabled the methods return 0 without formatting.
 */
package com.bridato.syncdrive.android.model.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.java.lang.ThreadUtils;
import com.minonia.salt.util.SaltLogger;

import java.util.Locale;

// Android Log calls are proxied through an instance of this class
@SuppressLint("AndroidUtilLog")
public final class SyncLogger implements Logger2, com.minonia.salt.util.Logger2, SaltLogger, NetworkLogger {

    private boolean enabled = false;
    private final boolean noPrefix;
    private final String prefix;
    private final ThreadUtils threadUtils;
    private boolean showCallerLocation;

    public SyncLogger(final ThreadUtils threadUtils, String prefix) {
        this.threadUtils = threadUtils;
        this.prefix = prefix;
        // TextUtils.isEmpty treats null and an empty string alike, so either makes buildTag return
        // the tag unchanged.
        noPrefix = TextUtils.isEmpty(this.prefix);
    }

    /**
     * String.format runs only when arguments are given, so a message without args keeps any
     * literal percent signs; with args, a malformed pattern makes String.format throw.
     */
    protected static String formatMessage(String message, Object... args) {
        if ((args.length > 0) && (message != null)) {
            return String.format(message, args);
        }
        return message;
    }

    private String addCallerLocation(String message) {
        // Does nothing unless logging is enabled and setShowCallerLocation(true) was called.
        if (enabled && showCallerLocation && (message != null)) {

            StackTraceElement[] stackTraceElements;
            String fileName = null;
            String className = null;
            int lineNumber = 0;
            String methodName = null;
            StackTraceElement stackTraceElement = null;

            final String searchName = SyncLogger.class.getName();
            stackTraceElements = threadUtils.currentThread().getStackTrace();
            int stackLength = stackTraceElements.length;
            // Index 0 is the newest frame, so walking down from the end finds the outermost
            // SyncLogger frame, where the caller entered the logger; the frame at i + 1 is that
            // caller. Index 0 itself is never checked.
            for (int i = stackLength - 1; i > 0; --i) {
                if (searchName.equals(stackTraceElements[i].getClassName())) {
                    stackTraceElement = stackTraceElements[i + 1];
                    break;
                }
            }
            String identifier = null;
            if (stackTraceElement != null) {
                boolean nativeMethod = stackTraceElement.isNativeMethod();
                if (nativeMethod) {
                    identifier = stackTraceElement.toString();
                } else {
                    lineNumber = stackTraceElement.getLineNumber();
                    fileName = stackTraceElement.getFileName();
                    className = stackTraceElement.getClassName();
                    methodName = stackTraceElement.getMethodName();
                    identifier = String.format(Locale.getDefault(), "%s:%d:%s.%s", fileName, lineNumber, className, methodName);
                }
            }

            if (identifier != null) {
                return identifier + "\t" + message;
            }
            return message;
        }
        return message;
    }

    /**
     * Example: prefix "Sync" and tag "Net" give "SyncNet".
     */
    protected final String buildTag(final String tag) {
        if (noPrefix) {
            return tag;
        }
        return prefix + tag;
    }

    @Override
    public final int errorWithThrowable(final String tag, final String message, final Throwable throwable, final Object... args) {
        String str = message;
        if (enabled) {
            str = formatMessage(message, args);
        }
        // Formatting and caller lookup both do nothing while disabled, and the enabled check
        // follows them; a null message also returns 0. Otherwise the result is Log's return value,
        // and the other level methods follow the same sequence.
        str = addCallerLocation(str);
        if ((!enabled) || (str == null))
            return 0;
        return Log.e(buildTag(tag), threadPrefix() + str, throwable);
    }

    @Override
    public final int debug(final String tag, final String message, final Object... args) {
        String str = message;
        if (enabled) {
            str = formatMessage(message, args);
        }
        str = addCallerLocation(str);
        if ((!enabled) || (str == null))
            return 0;
        return Log.d(buildTag(tag), threadPrefix() + str);
    }

    @Override
    public final int warn(final String tag, final String message, final Object... args) {
        String str = message;
        if (enabled) {
            str = formatMessage(message, args);
        }
        str = addCallerLocation(str);
        if ((!enabled) || (str == null))
            return 0;
        return Log.w(buildTag(tag), threadPrefix() + str);
    }

    @Override
    public final int error(final String tag, final String message, final Object... args) {
        String str = message;
        if (enabled) {
            str = formatMessage(message, args);
        }
        str = addCallerLocation(str);
        if ((!enabled) || (str == null))
            return 0;
        return Log.e(buildTag(tag), threadPrefix() + str);
    }

    @Override
    public final int info(final String tag, final String message, final Object... args) {
        String str = message;
        if (enabled) {
            str = formatMessage(message, args);
        }
        str = addCallerLocation(str);
        if ((!enabled) || (str == null))
            return 0;
        return Log.i(buildTag(tag), threadPrefix() + str);
    }

    @Override
    public final int warnWithThrowable(final String tag, final String message, final Throwable throwable, final Object... args) {
        String str = message;
        if (enabled) {
            str = formatMessage(message, args);
        }
        str = addCallerLocation(str);
        if ((!enabled) || (str == null))
            return 0;
        return Log.w(buildTag(tag), threadPrefix() + str, throwable);
    }

    @Override
    public final int warnInterrupted(String tag, InterruptedException exception) {
        // Logs only the thread prefix as the message, with the exception attached for its stack
        // trace.
        if (enabled == true)
            return Log.w(buildTag(tag), threadPrefix(), exception);
        return 0;
    }

    @Override
    public final void setShowCallerLocation(boolean showCallerLocation) {
        // Takes effect only while logging is enabled, since addCallerLocation checks both flags.
        this.showCallerLocation = showCallerLocation;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final int verbose(String tag, String msg, Object... params) {
        String msg1 = msg;
        if (enabled) {
            msg1 = formatMessage(msg, params);
        }
        msg1 = addCallerLocation(msg1);
        if ((!enabled) || (msg1 == null))
            return 0;
        return Log.v(buildTag(tag), threadPrefix() + msg1);
    }

    final String threadPrefix() {
        // Example: thread id 17 gives "[17]\t " in front of every message.
        return String.format(Locale.getDefault(), "[%d]\t ", threadUtils.currentThread().getId());
    }
}
