package com.torsavio.android.sync.glue.configurator;

import com.torsavio.syncml.sdk.configurator.ConfigurationException;
import com.torsavio.syncml.sdk.syncmlcodecs.ProtocolCodecFactory;
import com.torsavio.syncml.sdk.syncmlcodecs.syncml11.SyncMlMessage;
import com.torsavio.syncml.sdk.syncmlcodecs.syncml12.Syncml12Codec;

/**
 * Implementation of {@link ProtocolCodecFactory} that supports only SyncML version 2.
 */

final class SyncMlCodecFactory implements ProtocolCodecFactory {

    /**
     * @param version - the version of the SyncML codec
     * @param codec - the value handed to the SyncML 1.2 codec
     * @return - the result of the SyncML 1.2 codec
     * @throws ConfigurationException if the version is not supported
     */
    @Override
    public final SyncMlMessage parseMessage(final int version, final String codec) throws ConfigurationException {
        // Only version 2 reaches the 1.2 codec; any other value, including 1, throws.
        if (2 == version) {
            return new Syncml12Codec().parse(codec);
        } else {
            throw new ConfigurationException("Unsupported SyncML version");
        }
    }
}
