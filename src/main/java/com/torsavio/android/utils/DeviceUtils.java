package com.torsavio.android.utils;

import android.content.Context;

import com.minonia.android.preferences.session.SessionPreferences;

/**
 * Facts about the device the sync depends on.
 */
public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * @return true on a Google experience device, as stored in the session ("is_Device_GED")
     */
    public static boolean isGedDevice(Context context) {
        return new SessionPreferences(context).getBoolean("is_Device_GED", false);
    }
}
