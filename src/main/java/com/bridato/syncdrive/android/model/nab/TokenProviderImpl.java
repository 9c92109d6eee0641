/*
 * Answers the network layer's authentication questions from stored tokens. requiresAuthentication
 * leaves the decision to AtpHelper, based on the response. authenticate wipes both token stores
 * and returns null instead of a request to retry with.
 */
package com.bridato.syncdrive.android.model.nab;

import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.android.authentication.AppTokenStore;
import com.minonia.android.authentication.atp.AtpHelper;
import com.minonia.android.network.interfaces.TokenProvider;
import com.minonia.android.util.Logger;

import okhttp3.Request;
import okhttp3.Response;

public class TokenProviderImpl implements TokenProvider {

    private static final String LOG_TAG = "TokenProviderImpl";

    private final AppTokenStore appTokenStore;
    AuthTokenStorage authenticationStorage;
    Logger log;
    AtpHelper atpHelper;

    public TokenProviderImpl(AuthTokenStorage authenticationStorage, AppTokenStore appTokenStore, Logger logger, AtpHelper atpHelper) {
        this.authenticationStorage = authenticationStorage;
        this.appTokenStore = appTokenStore;
        this.log = logger;
        this.atpHelper = atpHelper;
    }

    @Override
    public Request authenticate(Response response) {
        // Clears both token stores through clearTokensPrefs, then returns null rather than a new
        // request.
        log.d(LOG_TAG, " getAuthorizationToken ");
        clearTokensPrefs();

        return null;
    }

    @Override
    public boolean requiresAuthentication(Response response) {
        log.d(LOG_TAG, " shouldProceedAuthorization ");
        // The answer comes wholly from atpHelper, based on the response.
        return atpHelper.hasAttemptsLeft(response);
    }

    /**
     * Sets the stored token to the empty string and clears all tokens held by appTokenStore.
     */
    void clearTokensPrefs() {
        log.d(LOG_TAG, " clearTokensPrefs ");
        authenticationStorage.setToken("");
        appTokenStore.clearTokens();
    }
}
