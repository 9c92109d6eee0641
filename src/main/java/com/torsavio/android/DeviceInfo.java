package com.torsavio.android;

import android.os.Build;

import com.torsavio.android.systeminfo.AndroidSystemInfo;
import com.torsavio.android.systeminfo.SystemInfo;

/**
 * The device's own properties (maker, model, hardware, platform and its version), by the property
 * ids of {@link AndroidSystemInfo}; null for any other id.
 */
public class DeviceInfo implements SystemInfo {

    @Override
    public String getProperty(String propertyId) {
        if (propertyId == null) {
            return null;
        }
        switch (propertyId) {
            case AndroidSystemInfo.DEVICE_MANUFACTURER:
                return Build.MANUFACTURER;
            case AndroidSystemInfo.ANDROID_DEVICE_MODEL:
                return Build.MODEL;
            case AndroidSystemInfo.DEVICE_HARDWARE_VERSION:
                return Build.HARDWARE;
            case AndroidSystemInfo.PLATFORM_VERSION:
                return Build.VERSION.RELEASE;
            case AndroidSystemInfo.PLATFORM:
                return "android";
            default:
                return null;
        }
    }
}
