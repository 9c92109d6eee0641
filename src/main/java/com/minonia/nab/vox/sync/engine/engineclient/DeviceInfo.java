package com.minonia.nab.vox.sync.engine.engineclient;

/**
 * The device as stored with the sync information: its brand, make and model, versions and the application.
 */
public class DeviceInfo {

    public String appName;

    public String brand;

    public String manufacturer;

    public String model;

    public String oem;

    public String fingerprint;

    public String version;

    public String hardwareVersion;
}
