/*
 * Request builder backed directly by OkHttp's Request.Builder, started either empty or from an
 * existing request to derive a modified copy. The URL and header methods write straight into that
 * builder, and build returns the resulting OkHttp Request.
 */
package com.minonia.android.network.wrapper.okhttp;

import androidx.annotation.Nullable;

import com.minonia.android.network.request.RequestBuilder;
import com.minonia.android.network.utils.NetworkLogger;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class OkHttpRequestBuilder extends RequestBuilder {

    private final Request.Builder builder;

    public OkHttpRequestBuilder(NetworkLogger logger) {
        super(logger);
        this.builder = new Request.Builder();
    }

    /**
     * Starts from every field of the given request, so the result can change headers or the URL
     * while keeping everything else.
     */
    public OkHttpRequestBuilder(NetworkLogger logger, Request request) {
        super(logger);
        this.builder = new Request.Builder(request);
    }

    @Override
    public RequestBuilder addHeader(String name, String value) {
        addValidHeader(name, value);
        return this;
    }

    @Override
    public RequestBuilder addQueryParameter(String name, String value) {
        return this;
    }

    @Override
    public RequestBuilder setBody(@Nullable RequestBody body) {
        return this;
    }

    @Override
    public RequestBuilder setUrl(String url) {
        builder.url(url);
        return this;
    }

    public void addValidHeader(String name, String value) {
        // Unlike DefaultRequestBuilder, OkHttp's addHeader appends another value, so a name added
        // twice is sent twice.
        if (isValidEntry(name, value)) {
            this.builder.addHeader(name, value);
        }
    }

    public Request build() {
        return this.builder.build();
    }

    public void removeHeader(String name) {
        // Removes every value under that name; a null or empty name is logged and skipped.
        if (isValidKey(name)) {
            this.builder.removeHeader(name);
        }
    }
}
