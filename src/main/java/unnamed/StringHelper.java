package unnamed;

/**
 * Texts composed from a prefix and a value, and trimmed texts.
 */
public final class StringHelper {

    private StringHelper() {
    }

    /**
     * The prefix followed by the value: concat(uri, "Unknown uri: ") is "Unknown uri: " and the uri.
     */
    public static String concat(Object value, String prefix) {
        return prefix + value;
    }

    /**
     * A builder holding the two texts one after the other, for more to be appended.
     */
    public static StringBuilder concatTwo(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * The text from start up to its last count characters: trimEnd(1, 0, "Photos/") is "Photos".
     */
    public static String trimEnd(int count, int start, String text) {
        return text.substring(start, text.length() - count);
    }
}
