package core.common.text.util;

/**
 * Small string helpers.
 */
public final class Strings {

    private Strings() {
    }

    /**
     * The value itself, or the default when the value is null.
     */
    public static String valueOrDefault(String value, String defaultValue) {
        return value != null ? value : defaultValue;
    }
}
