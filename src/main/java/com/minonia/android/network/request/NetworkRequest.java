/*
 * Snapshot of a DefaultRequestBuilder: the constructor copies the builder's URL, body reference
 * and map contents, so later changes to the builder do not reach this request. The getters expose
 * the URL, optional body, headers and query parameters to the code that sends the request.
 */
package com.minonia.android.network.request;

import androidx.annotation.Nullable;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;

public final class NetworkRequest {
    @Nullable
    private final RequestBody body;

    private final LinkedHashMap headers;
    private final LinkedHashMap queryParameters;
    private final String url;

    public NetworkRequest(DefaultRequestBuilder builder) {
        Map formFields = new LinkedHashMap();
        Map extraFields = new LinkedHashMap();
        this.queryParameters = new LinkedHashMap();
        Map pathParameters = new LinkedHashMap();
        this.headers = new LinkedHashMap();
        this.url = builder.url;
        this.body = builder.body;
        formFields.putAll(builder.formFields);
        extraFields.putAll(builder.extraFields);
        // Entries are copied into a new map in the builder's insertion order, so either map can
        // change afterwards without affecting the other.
        this.headers.putAll(builder.headers);
        this.queryParameters.putAll(builder.queryParameters);
        pathParameters.putAll(builder.pathParameters);
    }

    @Nullable
    public final RequestBody getBody() {
        return this.body;
    }

    /**
     * Returns the internal map itself rather than a copy, so a caller's changes alter this
     * request's headers.
     */
    public final LinkedHashMap<String, String> getHeaders() {
        return this.headers;
    }

    public final LinkedHashMap<String, Object> getQueryParameters() {
        return this.queryParameters;
    }

    public final String getUrl() {
        return this.url;
    }
}
