/*
 * Read-only string settings: base URL, accept value, user agent, and client, platform and
 * application identifiers.
 */
package com.minonia.android.network.interfaces;

public interface NetworkConfig {
    String getAccept();

    String getApplicationIdentifier();

    String getBaseUrl();

    String getClientIdentifier();

    String getClientPlatform();

    String getUserAgent();
}
