package text.builder.outline.helper;

/**
 * Builders for log and path strings.
 */
public final class Logger {

    private Logger() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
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
}
