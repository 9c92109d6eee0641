/*
 * Extends the base header assembly with one header map per request kind, each built fresh on every
 * call. Every builder except getDefaultHeaders sets Authorization. It comes either from an
 * explicit token through formatAuthorization or from the stored short-lived token through
 * getAuthorizationValue. Each builder also applies either addClientHeaders, which includes the
 * feature code, or addFeatureCodeHeader alone. Only getNotifierHeaders checks the token, and it
 * throws when the stored token is empty.
 */
package com.bridato.syncdrive.android.model.network;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.UserAgentBuilder;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.FeatureAvailability;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.minonia.mobilecomponents.android.dvtransfer.model.HttpElement;
import com.minonia.mobilecomponents.android.dvtransfer.model.HttpRequestData;

import java.util.HashMap;

import javax.inject.Provider;

public final class RequestHeaders extends BaseRequestHeaders {
    /**
     * Second reference to the same AppConfig, kept here because the base class holds its copy in a
     * private field.
     */
    private final AppConfig configuration;

    /**
     * Same format as getAuthorizationValue but for a token the caller supplies. For example, the
     * token xyz gives NWB token="xyz" authVersion="1.0".
     */
    public static String formatAuthorization(String token) {
        return "NWB token=\"" + token + "\" authVersion=\"1.0\"";
    }

    public RequestHeaders(UserAgentBuilder clientConfig, AppConfig configuration, AuthTokenStorage authStorage, FeatureAvailability userApi, Provider<BaseFeatureConfig> featureManagerProvider) {
        super(clientConfig, configuration, authStorage, userApi, featureManagerProvider);
        this.configuration = configuration;
    }

    /**
     * Carries no Authorization. Accept is written under the literal name Accept rather than the
     * configured header name. The scope and application-identifier headers are added only when
     * their configured values are non-empty.
     */
    public final HashMap<String, String> getDefaultHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        addClientHeaders(headers);
        String infoService = this.configuration.getInfoService();
        if (!TextUtils.isEmpty(infoService)) {
            headers.put("x-scope-service", infoService);
        }
        String appIdentifier = this.configuration.getApplicationIdentifier();
        if (!TextUtils.isEmpty(appIdentifier)) {
            headers.put("x-application-identifier", appIdentifier);
        }
        headers.put("Accept", "application/json");
        return headers;
    }

    public final HashMap<String, String> getTokenHeaders(String token) {
        HashMap<String, String> headers = new HashMap<>();
        addClientHeaders(headers);
        // Only null falls back to the stored token, so an empty string is formatted as given.
        // getShareHeaders, by contrast, also falls back on an empty token.
        String authValue = token == null ? getAuthorizationValue() : formatAuthorization(token);
        headers.put("Authorization", authValue);
        headers.put(this.configuration.getAcceptHeader(), this.configuration.getAcceptHeaderValue());
        headers.put("Connection", "keep-alive");
        return headers;
    }

    public final HashMap<String, String> getDvHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        addClientHeaders(headers);
        // Here the configured accept header name carries the DV content type instead of the usual
        // accept value. The content-type header name also comes from AppConfig.
        headers.put(this.configuration.getAcceptHeader(), this.configuration.getDvContentType());
        headers.put("Authorization", getAuthorizationValue());
        headers.put("Connection", "keep-alive");
        headers.put(this.configuration.getContentTypeHeader(), "application/vnd.examplevendor.dv-1.0+xml");
        return headers;
    }

    public final HashMap<String, String> getNotifierHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        // The stored token is checked before anything is added. A null or empty token leads to an
        // IllegalArgumentException instead of a header map.
        if (!TextUtils.isEmpty(this.authStorage.getShortLivedToken())) {
            addClientHeaders(headers);
            headers.put(this.configuration.getAcceptHeader(), "application/vnd.examplesync.notifier-1.0+json");
            headers.put("Content-Type", "application/vnd.examplesync.notifier-1.0+json");
            headers.put("Authorization", getAuthorizationValue());
            return headers;
        }
        throw new IllegalArgumentException("Token is empty");
    }

    /**
     * Expresses DELETE through X-HTTP-Method-Override and leaves out the client device headers.
     */
    public final HashMap<String, String> getDeleteHeaders(String token) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(this.configuration.getAcceptHeader(), this.configuration.getAcceptHeaderValue());
        String authValue = token == null ? getAuthorizationValue() : formatAuthorization(token);
        headers.put("Authorization", authValue);
        headers.put("X-HTTP-Method-Override", "DELETE");
        addFeatureCodeHeader(headers);
        return headers;
    }

    public final HashMap<String, String> getShareHeaders(HttpRequestData data) {
        HashMap<String, String> headers = new HashMap<>();
        // Headers supplied with the request go in first, so the Authorization and Feature-Code
        // entries written afterwards replace any entries of the same name from data.
        for (HttpElement httpElement : data.getHeaders()) {
            headers.put(httpElement.getKey(), httpElement.getValueAsString());
        }
        String token = data.getShareToken();
        // An empty or null share token falls back to the stored short-lived token.
        String authValue = TextUtils.isEmpty(token) ? getAuthorizationValue() : formatAuthorization(token);
        headers.put("Authorization", authValue);
        addFeatureCodeHeader(headers);
        return headers;
    }

    public final HashMap<String, String> getBasicHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put(this.configuration.getAcceptHeader(), this.configuration.getAcceptHeaderValue());
        headers.put("Authorization", getAuthorizationValue());
        addFeatureCodeHeader(headers);
        return headers;
    }

    /**
     * Authorization is put before addClientHeaders runs, which is harmless because
     * addClientHeaders never writes that key.
     */
    public final HashMap<String, String> getAuthOnlyHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", getAuthorizationValue());
        addClientHeaders(headers);
        return headers;
    }

    /**
     * Differs from getSimpleHeaders only by leaving out the configured accept header.
     */
    @NonNull
    public final HashMap<String, String> getKeepAliveHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", getAuthorizationValue());
        headers.put("Connection", "keep-alive");
        addFeatureCodeHeader(headers);
        return headers;
    }

    @NonNull
    public final HashMap<String, String> getSimpleHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", getAuthorizationValue());
        headers.put(this.configuration.getAcceptHeader(), this.configuration.getAcceptHeaderValue());
        headers.put("Connection", "keep-alive");
        addFeatureCodeHeader(headers);
        return headers;
    }
}
