package com.minonia.android.network.core;

import com.minonia.android.network.utils.NetworkLogger;

/**
 * Adds no behavior of its own and passes everything to RetryInterceptor.
 */
public final class DefaultNetworkSession extends RetryInterceptor {

    /**
     * Instantiates a new Network session.
     *
     * @param networkLogger The Network logger
     * @param session the network session
     * @param config the network config
     */
    public DefaultNetworkSession(final NetworkLogger networkLogger, final NetworkSession session, NetworkConfig config) {
        super(networkLogger, session, config);
    }
}
