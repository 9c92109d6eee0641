package common.util.text.helper;

/**
 * Helpers for building log and toString texts.
 */
public final class Logger {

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
}
