package com.minonia.nab.vox.sync.engine.parser;

/**
 * The device information (DevInf) of a SyncML peer: its identity and versions, the features it
 * supports, its data stores, and the messages it carried.
 */
public class DeviceInfo {

    public String deviceId;

    public String deviceType;

    public String manufacturer;

    public String model;

    public String oem;

    public String firmwareVersion;

    public String softwareVersion;

    public String hardwareVersion;

    public String language;

    public String utcOffset;

    public boolean utc;

    public boolean supportLargeObjects;

    public boolean supportNumberOfChanges;

    public boolean supportsLargeObjects;

    public boolean supportsNumberOfChanges;

    public boolean supportsFieldLevelReplace;

    public boolean hasSyncHdr;

    public boolean hasSyncBody;

    public SyncMessage[] dataStores;

    public SyncMessage[] messages;
}
