package common.util.text.helper;

import android.util.Log;

/**
 * Helpers for building log and toString texts, a blank-string check and a debug log line.
 */
public final class Logger {

    private static final String TAG = "Logger";

    private Logger() {
    }

    /**
     * A new builder that starts with the given prefix.
     */
    public static StringBuilder newBuilder(String prefix) {
        return new StringBuilder(prefix);
    }

    /**
     * Appends the last value and the suffix, and returns the built text.
     */
    public static String build(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /**
     * A builder holding the given parts one after another.
     */
    public static StringBuilder newBuilderOf(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static void debug(String message, String value) {
        Log.d(TAG, message + value);
    }
}
