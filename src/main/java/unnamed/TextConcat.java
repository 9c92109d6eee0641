package unnamed;

/**
 * Texts composed from a value and a suffix, and builders started from a base text.
 */
public final class TextConcat {

    private TextConcat() {
    }

    /**
     * The number followed by the suffix: concatInt(302, "") is "302".
     */
    public static String concatInt(int value, String suffix) {
        return value + suffix;
    }

    /**
     * A builder holding the base text, for the rest to be appended directly after it.
     */
    public static StringBuilder newBuilder(String base) {
        return new StringBuilder(base);
    }
}
