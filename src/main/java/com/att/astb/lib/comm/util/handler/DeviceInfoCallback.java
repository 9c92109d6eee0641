package com.att.astb.lib.comm.util.handler;

/**
 * Told of the reply to a device-information update.
 */
public interface DeviceInfoCallback {

}
