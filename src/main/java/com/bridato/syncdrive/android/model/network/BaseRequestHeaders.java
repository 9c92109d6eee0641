/*
 * Assembles HTTP header maps for authenticated requests from the client's device description, the
 * app configuration and the stored short-lived token. Callers either pass in a HashMap to be
 * filled or receive a new one. addClientHeaders and getClientHeaders add the device headers, and
 * addFeatureCodeHeader may append a feature code. getAuthorizationValue formats the Authorization
 * value that addAuthorizedHeaders and subclasses put into the map.
 */
package com.bridato.syncdrive.android.model.network;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;

import java.util.HashMap;

import javax.inject.Provider;

public class BaseRequestHeaders {
    private AppConfig configuration;
    protected UserAgentBuilder clientConfig;
    private Provider<BaseFeatureConfig> featureManagerProvider;
    protected final AuthTokenStorage authStorage;
    protected final FeatureAvailability userApi;

    public BaseRequestHeaders(UserAgentBuilder clientConfig, AppConfig configuration, AuthTokenStorage authStorage, FeatureAvailability userApi, Provider<BaseFeatureConfig> featureManagerProvider) {
        this.clientConfig = clientConfig;
        this.configuration = configuration;
        this.authStorage = authStorage;
        this.userApi = userApi;
        this.featureManagerProvider = featureManagerProvider;
    }

    /**
     * Adds Feature-Code only when the featureCodeReporting flag is on and
     * userApi.isFeatureEnabled() returns false. The feature config is fetched from its provider
     * anew on every call.
     */
    protected final void addFeatureCodeHeader(HashMap<String, String> headers) {
        if (this.featureManagerProvider.get().isFeatureEnabled("featureCodeReporting") && !this.userApi.isFeatureEnabled()) {
            headers.put("Feature-Code", this.userApi.getFeatureCode());
        }
    }

    public final void addClientHeaders(HashMap<String, String> headers) {
        String value = this.clientConfig.getDeviceType();
        // Empty or null values are skipped rather than sent as blank headers. put() replaces any
        // value already stored under the same key.
        if (!TextUtils.isEmpty(value)) {
            headers.put("X-Client-Platform", value);
        }
        String value2 = this.clientConfig.getDeviceModel();
        if (!TextUtils.isEmpty(value2)) {
            headers.put("X-Client-Identifier", value2);
        }
        String value3 = this.clientConfig.getUserAgent();
        if (!TextUtils.isEmpty(value3)) {
            headers.put("User-Agent", value3);
        }
        addFeatureCodeHeader(headers);
    }

    /**
     * Authorization is written after addClientHeaders, so it replaces any Authorization entry the
     * caller's map already held. Both the name and the value of the accept header come from
     * AppConfig.
     */
    public final void addAuthorizedHeaders(HashMap<String, String> headers, boolean keepAlive) {
        String authorization = getAuthorizationValue();
        addClientHeaders(headers);
        headers.put(this.configuration.getAcceptHeader(), this.configuration.getAcceptHeaderValue());
        headers.put("Authorization", authorization);
        if (keepAlive) {
            headers.put("Connection", "keep-alive");
        }
    }

    /**
     * Works like addClientHeaders but leaves out User-Agent and fills a new map instead of the
     * caller's.
     */
    public final HashMap getClientHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        String value = this.clientConfig.getDeviceType();
        if (!TextUtils.isEmpty(value)) {
            headers.put("X-Client-Platform", value);
        }
        String value2 = this.clientConfig.getDeviceModel();
        if (!TextUtils.isEmpty(value2)) {
            headers.put("X-Client-Identifier", value2);
        }
        addFeatureCodeHeader(headers);
        return headers;
    }

    /** The JSON media type the client sync services accept. */
    public final String getContentTypeApplicationJson() {
        return "application/json";
    }

    /**
     * Reads the token from storage on every call. For a stored token abc, the result is NWB
     * token="abc" authVersion="1.0".
     */
    public final String getAuthorizationValue() {
        return "NWB token=\"" + this.authStorage.getShortLivedToken() + "\" authVersion=\"1.0\"";
    }
}
