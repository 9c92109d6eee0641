package com.minonia.nab.vox.sync.engine.parser;

/**
 * A command carrying device information: its id and target, the content type, whether a
 * response is wanted, and the device information it holds.
 */
public class DeviceInfoCommand {

    public int cmdId;

    public TextPair target;

    public String type;

    public boolean noResp;

    public DeviceInfo deviceInfo;
}
