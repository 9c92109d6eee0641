package com.torsavio.syncml.sdk.syncmlcodecs;

import com.torsavio.syncml.sdk.configurator.ConfigurationException;
import com.torsavio.syncml.sdk.syncmlcodecs.syncml11.SyncMlMessage;

/**
 * Parses a SyncML message with the codec of the given protocol version.
 */
public interface ProtocolCodecFactory {

    SyncMlMessage parseMessage(int version, String message) throws ConfigurationException;
}
