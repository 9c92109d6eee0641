package com.torsavio.syncml.sdk.configurator;

import com.torsavio.syncml.sdk.database.DatabaseFactory;
import com.torsavio.syncml.sdk.syncmlcodecs.ProtocolCodecFactory;

/**
 * Reads the sync configuration: the maximum message size, the databases, the device and the
 * SyncML codecs.
 */
public interface ConfigurationAccess {

    int getMaxMsgSize();

    DatabaseFactory getDatabaseFactory();

    DeviceInfo getDeviceInfo();

    ProtocolCodecFactory getProtocolCodecFactory();
}
