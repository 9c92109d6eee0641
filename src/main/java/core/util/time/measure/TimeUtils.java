package core.util.time.measure;

/**
 * Time measuring helpers for trace logs.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * @return the milliseconds passed since startMillis (a {@link System#currentTimeMillis()} value)
     */
    public static long elapsedMillis(final long startMillis) {
        return System.currentTimeMillis() - startMillis;
    }
}
