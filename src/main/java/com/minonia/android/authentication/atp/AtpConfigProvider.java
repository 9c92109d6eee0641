/*
 * Answers the session API's configuration queries and stores the values it hands back, mapping
 * each AtpSessionConfig getter and setter onto the app configuration, the token store, client
 * info, feature flags or string resources. Several setters write fields other than their names
 * suggest, so each mapping below is what the code actually touches.
 */
package com.minonia.android.authentication.atp;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.att.personalcloud.R;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.nab.AuthFallback;
import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.mobilecomponents.android.authentication.atpapi.interfaces.AtpSessionConfig;

public final class AtpConfigProvider implements AtpSessionConfig {

    private final Resources resources;
    private final SncConfigManager appConfiguration;
    private final AuthTokenStorage tokenStore;
    /**
     * get() is called on every getFeatureCode call, so flag changes take effect without rebuilding
     * this object.
     */
    private final javax.inject.Provider<BaseFeatureConfig> featureFlags;
    private final UserAgentBuilder clientInfo;
    AuthFallback authFallback;
    private final BaseRequestHeaders baseRequestHeaders;
    private final FeatureAvailability userSession;

    public AtpConfigProvider(BaseRequestHeaders baseRequestHeaders,
                             SncConfigManager appConfiguration,
                             AuthTokenStorage tokenStore,
                             UserAgentBuilder clientInfo,
                             AuthFallback authFallback,
                             FeatureAvailability userSession, javax.inject.Provider<BaseFeatureConfig> featureFlags,
                             Resources resources) {
        this.baseRequestHeaders = baseRequestHeaders;
        this.appConfiguration = appConfiguration;
        this.tokenStore = tokenStore;
        this.clientInfo = clientInfo;
        this.authFallback = authFallback;
        this.userSession = userSession;
        this.featureFlags = featureFlags;
        this.resources = resources;
    }

    @Override
    public @NonNull final String getAccept() {
        return "application/json";
    }

    @Override
    public @NonNull final String getApplicationIdentifier() {
        return appConfiguration.getApplicationIdentifier();
    }

    @Override
    public @NonNull final String getBaseUrl() {
        // Appends "oauth2/sessions" with no separator, so the configured address must end with a
        // slash. For example, "a/" gives "a/oauth2/sessions".
        return appConfiguration.getAtpAddress() + "oauth2/sessions";
    }

    @Override
    public @NonNull final String getClientIdentifier() {
        return clientInfo.getDeviceModel();
    }

    @Override
    public @NonNull final String getClientPlatform() {
        return clientInfo.getDeviceType();
    }

    @Override
    public @NonNull final String getClientSecret() {
        // The value comes from the app's string resources, not from the token store.
        return resources.getString(R.string.override_atp_grant_type);
    }

    @Override
    public final void setClientSecret(@NonNull final String token) {
        // Stores the argument as the short-lived token, which AtpAuthenticationManager later puts
        // in the Authorization header.
        tokenStore.setShortLivedToken(token);
    }

    @Override
    public final @NonNull String getFeatureCode() {
        String fCode = "";
        // A code is returned only when the "featureCodeReporting" flag is on and
        // userSession.isFeatureEnabled() is false. Otherwise the result is an empty string.
        if (featureFlags.get().isFeatureEnabled("featureCodeReporting") && !userSession.isFeatureEnabled()) {

            fCode = userSession.getFeatureCode();
        }
        return fCode;
    }

    @Override
    public @NonNull final String getUserAgent() {
        return clientInfo.getUserAgent();
    }

    @Override
    public final void clearSession() {
        // Empties only the context token. The short-lived token, uid and expiry are kept.
        tokenStore.setContextToken("");
    }

    @Override
    public final void setAccessToken(@NonNull final String locationUri) {
        // Writes the argument as the location URI, which AtpAuthenticationManager.authenticate
        // requires before it refreshes.
        appConfiguration.setLocationUri(locationUri);
    }

    @Override
    public @NonNull final String getAccessToken() {
        // Returns the stored context token, the same value AtpAuthenticationManager checks to
        // choose between a refresh and interactive auth.
        return tokenStore.getContextToken();
    }

    @Override
    public @NonNull final String getClientId() {
        // Returns the stored user uid.
        return tokenStore.getDvUserUid();
    }

    @Override
    public @NonNull final String getRefreshToken() {
        // Returns the configuration's info service value.
        return appConfiguration.getInfoService();
    }

    @Override
    public final void setRefreshToken(@NonNull final String dvUserUid) {
        // Stores the argument as the user uid.
        tokenStore.setDvUserUid(dvUserUid);
    }

    @Override
    public final void setClientId(@NonNull String expiryTime) {
        // Stores the argument as the token expiry time.
        tokenStore.setExpiryTime(expiryTime);
    }

    @Override
    public final void setContextToken(@NonNull String contextToken) {
        tokenStore.setContextToken(contextToken);
    }
}
