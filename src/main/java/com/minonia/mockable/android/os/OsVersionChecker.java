package com.minonia.mockable.android.os;

import android.os.Build;

/**
 * Android version checks, as an object so tests can replace them.
 */
public class OsVersionChecker {

    /**
     * @return whether receivers can be registered with the exported/not exported flag (API 33 and up)
     */
    public boolean isReceiverFlagSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }
}
