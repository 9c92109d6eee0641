/*
 * Keeps the logger passed to its constructor and offers no methods; its static initializer builds
 * a one-entry HashMap when the class loads.
 */
package com.bridato.syncdrive.android.ui.util;

import com.minonia.android.util.Logger2;

import java.util.HashMap;

public final class BaInstalledHelper {
    private final Logger2 log;

    static {
        new HashMap<String, String>() {
            {
                put("com.vcast.service", "com.vcast.service");
            }
        };
    }

    public BaInstalledHelper(Logger2 log) {
        this.log = log;
    }
}
