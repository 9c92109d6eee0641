package ly.img.android.pesdk.utils;

import android.util.Log;

/**
 * Measures the time between start() and stop() and logs it.
 */
public final class ScopedTimer {

    private static final String TAG = "ScopedTimer";

    private long startNanos = -1L;

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        if (startNanos >= 0) {
            Log.d(TAG, "took " + (System.nanoTime() - startNanos) / 1000000L + " ms");
            startNanos = -1L;
        }
    }
}
