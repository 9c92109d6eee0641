package ly.img.android.pesdk.utils;

import android.util.Log;

/**
 * Writes the editor's diagnostic messages to the Android log.
 */
public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
