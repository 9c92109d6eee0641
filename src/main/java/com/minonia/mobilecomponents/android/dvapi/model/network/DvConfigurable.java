/*
 * A contract for network settings that extends NetworkConfig. It adds a user uid, a DV accept
 * header value, a short-lived token and a feature code, and redeclares the inherited getters as
 * abstract.
 */
package com.minonia.mobilecomponents.android.dvapi.model.network;

import com.minonia.android.network.interfaces.NetworkConfig;

public interface DvConfigurable extends NetworkConfig {

    /**
     * Returns false unless an implementation overrides it.
     */
    default boolean getCopyIfDifferentEnabled() {
        return false;
    }

    String getUserUid();

    @Override
    String getApplicationIdentifier();

    String getHeaderAcceptValueDv();

    String getShortLivedToken();

    @Override
    String getClientIdentifier();

    String getFeatureCode();

    @Override
    String getAccept();

    @Override
    String getBaseUrl();

    @Override
    String getUserAgent();

    @Override
    String getClientPlatform();
}
