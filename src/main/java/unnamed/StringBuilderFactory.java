package unnamed;

/**
 * Builders started from a base url.
 */
public final class StringBuilderFactory {

    private StringBuilderFactory() {
    }

    /**
     * A builder holding the base text, for the rest to be appended directly after it.
     */
    public static StringBuilder create(String base) {
        return new StringBuilder(base);
    }
}
