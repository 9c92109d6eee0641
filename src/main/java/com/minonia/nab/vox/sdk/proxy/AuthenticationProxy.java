/*
 * Adapts the sync layer's authentication service onto injected collaborators, and keeps no state
 * of its own beyond them. Header building goes to BaseRequestHeaders, token refresh to
 * AtpAuthSession, token storage to AuthTokenStorage, and the server URL to the user-agent builder.
 * A failed refresh is logged and reported to the caller as null.
 */
package com.minonia.nab.vox.sdk.proxy;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.sng.resp.SngResponseValue;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.authentication.atp.AtpAuthSession;
import com.minonia.android.util.Logger2;
import com.minonia.nab.vox.service.AuthenticationService;

import java.util.HashMap;

public final class AuthenticationProxy implements AuthenticationService {
    private final Logger2 logger;
    private final UserAgentBuilder configuration;
    private final AuthTokenStorage tokenStore;
    private final AtpAuthSession atpAuthenticator;
    private final BaseRequestHeaders networkHelper;

    public AuthenticationProxy(final Logger2 logger, final UserAgentBuilder configuration, final AuthTokenStorage tokenStore,
                               final AtpAuthSession atpAuthenticator, final BaseRequestHeaders networkHelper) {
        this.logger = logger;
        this.configuration = configuration;
        this.tokenStore = tokenStore;
        this.atpAuthenticator = atpAuthenticator;
        this.networkHelper = networkHelper;
    }

    @Override
    public final HashMap getAuthHeaders() {
        final HashMap map = new HashMap<>();
        // The Authorization entry is put first, and addClientHeaders then writes its headers into
        // the same map.
        map.put("Authorization", this.networkHelper.getAuthorizationValue());
        this.networkHelper.addClientHeaders(map);
        return map;
    }

    @Override
    public final String refreshAccessToken() {
        try {
            final SngResponseValue response = this.atpAuthenticator.getAuthResponse();
            if (response != null) {
                return response.getValue();
            }
        } catch (final ModelException e) {
            this.logger.error("SyncAuthenticationProxy", "refreshAccessToken", e);
        }
        return null;
    }

    @Override
    public final String getServerUrl() {
        // The URL handed to callers is whatever getUserAgent returns.
        return this.configuration.getUserAgent();
    }

    @Override
    public final HashMap getSessionHeaders() {
        return this.networkHelper.getClientHeaders();
    }

    @Override
    public final void setAccessToken(final String token) {
        // The token goes into the store's expired-token entry, while getAccessToken reads a
        // different accessor of the same store.
        this.tokenStore.addExpiredAccessToken(token);
    }

    @Override
    public final String getAccessToken() {
        return this.tokenStore.getShortLivedToken();
    }
}
