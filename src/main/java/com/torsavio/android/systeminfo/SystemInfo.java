package com.torsavio.android.systeminfo;

/**
 * Properties of the device and the platform, looked up by id (e.g. "device_id", "device_mdn").
 */
public interface SystemInfo {

    /**
     * @return the value of the property, or null when it is unknown
     */
    String getProperty(String propertyId);
}
