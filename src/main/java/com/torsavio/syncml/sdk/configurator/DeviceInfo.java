/*
 * Describes the device to the sync server: identity strings, model, hardware and platform
 * versions, UTC support, and the inherited software version.
 */
package com.torsavio.syncml.sdk.configurator;

/**
 * The device as described to the sync server.
 */
public interface DeviceInfo extends SdkConfigurator {

    String getDeviceType();

    String getManufacturer();

    String getModel();

    String getDeviceId();

    String getUUID();

    boolean isUTCSupported();

    String getAndroidDeviceModel();

    String getHardwareVersion();

    String getPlatformVersion();

    String getMergedOrGEDInfo();
}
