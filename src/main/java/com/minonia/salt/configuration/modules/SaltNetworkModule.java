/*
 * Adds nothing to NetworkConfig, giving this configuration its own type.
 */
package com.minonia.salt.configuration.modules;

import com.minonia.android.network.interfaces.NetworkConfig;

public interface SaltNetworkModule extends NetworkConfig {
}
