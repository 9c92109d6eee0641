package com.att.halox.common.beans;

import android.content.Context;
import android.content.res.Configuration;

/**
 * The kind of device the SDK runs on.
 */
public enum DeviceType {
    MOBILE, TABLET;

    /**
     * A device whose screen is at least the "large" size class counts as a tablet.
     */
    public static DeviceType getDeviceType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? TABLET : MOBILE;
    }
}
