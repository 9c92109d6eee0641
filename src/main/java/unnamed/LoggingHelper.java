package unnamed;

import com.minonia.android.util.Logger2;

/**
 * Logs a debug line and starts a builder from the given text.
 */
public final class LoggingHelper {

    private LoggingHelper() {
    }

    public static StringBuilder logAndStartBuilder(Logger2 log, String tag, String message, Object[] args, String start) {
        log.debug(tag, message, args);
        return new StringBuilder(start);
    }
}
