package unnamed;

import android.os.Bundle;

import com.minonia.android.util.Logger2;

/**
 * Logs a debug line and gives a new, empty bundle for the arguments of the screen being opened.
 */
public final class BundleLogHelper {

    private BundleLogHelper() {
    }

    public static Bundle logAndCreateBundle(Logger2 log, String tag, String message, Object[] args) {
        log.debug(tag, message, args);
        return new Bundle();
    }
}
