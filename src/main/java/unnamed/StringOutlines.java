package unnamed;

/**
 * Trimmed texts.
 */
public final class StringOutlines {

    private StringOutlines() {
    }

    /**
     * The text from start up to its last count characters: dropEnd(1, 0, "a/b/") is "a/b".
     */
    public static String dropEnd(int count, int start, String text) {
        return text.substring(start, text.length() - count);
    }
}
