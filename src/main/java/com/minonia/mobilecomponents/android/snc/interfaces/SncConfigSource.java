package com.minonia.mobilecomponents.android.snc.interfaces;

import com.minonia.android.network.interfaces.NetworkConfig;
import com.minonia.mobilecomponents.android.snc.model.ConfigIdentifier;

/**
 * A configuration source that also supplies network settings through NetworkConfig.
 */
public interface SncConfigSource extends NetworkConfig {
    /**
     * Indicates whether this config source is enabled.
     *
     * @return True if enabled, false otherwise.
     */
    boolean isEnabled();

    /**
     * The name of this source's configuration.
     */
    String getConfigName();


    /**
     * Returns the config identifiers of this config source.
     *
     * @return An array of config identifiers.
     */
    ConfigIdentifier[] getConfigIdentifiers();

    /**
     * Get the file keys for this config source.
     *
     * @return An array of file keys.
     */
    String[] getFileKeys();
}
