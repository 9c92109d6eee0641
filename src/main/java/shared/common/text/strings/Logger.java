package shared.common.text.strings;

/**
 * Builders for log messages, and a blank-string check.
 */
public final class Logger {

    private Logger() {
    }

    public static StringBuilder message(String start) {
        return new StringBuilder(start);
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
