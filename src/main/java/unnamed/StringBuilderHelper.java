package unnamed;

/**
 * Builders started from a base text, and the closing of toString texts.
 */
public final class StringBuilderHelper {

    private StringBuilderHelper() {
    }

    /**
     * A builder holding the base text, for the rest to be appended directly after it.
     */
    public static StringBuilder newBuilder(String base) {
        return new StringBuilder(base);
    }

    /**
     * Appends the last value and the closing character and returns the text.
     */
    public static String appendToString(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
