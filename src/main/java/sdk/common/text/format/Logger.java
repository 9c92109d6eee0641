package sdk.common.text.format;

import android.util.Log;

/**
 * Builders for log messages, and a debug log line.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start);
    }

    public static void debug(String message, String value) {
        Log.d(TAG, message + value);
    }
}
