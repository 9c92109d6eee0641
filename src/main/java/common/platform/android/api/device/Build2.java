package common.platform.android.api.device;

import android.os.Build;

/**
 * Answers questions about the release the device runs, so callers can be tested off-device.
 */
public class Build2 {

    /**
     * True on Lollipop (API 21) and on every later release.
     */
    public boolean isLollipopOrLater() {
        return Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT;
    }
}
