/*
 * Collects a request's URL, optional body, headers and query parameters in insertion-ordered maps,
 * then turns them into a NetworkRequest. Callers chain the setters, each of which returns this
 * builder, and must call setUrl before build. Header and query entries go through the shared
 * isValidEntry check first, so a rejected pair is logged and dropped instead of throwing.
 */
package com.minonia.android.network.request;

import androidx.annotation.Nullable;

import com.minonia.android.network.utils.NetworkLogger;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Request Builder implementation that collects the url, body, headers and query parameters
 * of a {@link NetworkRequest}
 */
public final class DefaultRequestBuilder extends RequestBuilder {

    /**
     * Package-visible so the NetworkRequest constructor can read it; null means a request without
     * a body.
     */
    @Nullable
    RequestBody body;

    String url;

    /**
     * Keyed by name: a second addHeader with the same name replaces the earlier value, and the
     * name keeps its first insertion position.
     */
    final LinkedHashMap headers = new LinkedHashMap();

    final LinkedHashMap queryParameters = new LinkedHashMap();

    final LinkedHashMap pathParameters = new LinkedHashMap();

    final LinkedHashMap formFields = new LinkedHashMap();

    final LinkedHashMap extraFields = new LinkedHashMap();

    public DefaultRequestBuilder(NetworkLogger logger) {
        super(logger);
    }

    /**
     * Only a null URL is rejected; an empty string passes through to NetworkRequest unchanged.
     */
    public final NetworkRequest build() {
        if (this.url != null) {
            return new NetworkRequest(this);
        } else {
            throw new IllegalStateException("url == null");
        }
    }

    @Override
    public final RequestBuilder addHeader(String name, String value) {
        if (isValidEntry(name, value)) {
            headers.put(name, value);
        }
        return this;
    }

    @Override
    public final RequestBuilder addQueryParameter(String name, String value) {
        Map queryParameters = this.queryParameters;
        if (isValidEntry(name, value)) {
            queryParameters.put(name, value);
        }
        return this;
    }

    @Override
    public final RequestBuilder setBody(@Nullable RequestBody body) {
        this.body = body;
        return this;
    }

    @Override
    public final RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }
}
