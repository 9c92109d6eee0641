/*
 * Builds HTTP header maps for message and object requests from the values a MessageMinderApi
 * supplies. addClientHeaders adds the client identity headers, and addRequestHeaders adds those
 * plus connection, encoding, the token-based Authorization header and the transaction id. The
 * public builders put Accept and any body headers in the map first, then call these helpers on the
 * same map.
 */
package com.minonia.mobilecomponents.android.messageminder.model.network;

import android.text.TextUtils;

import com.minonia.mobilecomponents.android.messageminder.mmapi.MessageMinderApi;

import java.util.HashMap;

import unnamed.MultiFunctionAdapter;

/**
 * Builds request header maps.
 */
public final class NetworkHeaders {
    private MessageMinderApi clientConfig;

    public NetworkHeaders(MessageMinderApi api) {
        this.clientConfig = api;
    }

    /**
     * Null or empty config values are skipped rather than sent as blank headers. Feature-Code is
     * added only when featureCodeReporting is supported and hasPendingWork() is false.
     */
    private void addClientHeaders(HashMap<String, String> headers) {
        MessageMinderApi config = clientConfig;
        String value;

        value = config.getClientPlatform();
        if (!TextUtils.isEmpty(value)) {
            headers.put("X-Client-Platform", value);
        }

        value = config.getClientIdentifier();
        if (!TextUtils.isEmpty(value)) {
            headers.put("X-Client-Identifier", value);
        }

        value = config.getUserAgent();
        if (!TextUtils.isEmpty(value)) {
            headers.put("User-Agent", value);
        }

        if (config.isSupported("featureCodeReporting") && !config.hasPendingWork()) {
            headers.put("Feature-Code", config.getFeatureCode());
        }
    }

    private void addRequestHeaders(String transactionId, HashMap<String, String> headers) {
        addClientHeaders(headers);

        headers.put("Connection", "keep-alive");
        headers.put("Accept-encoding", "deflate");
        // The short-lived token is read on every call, so each map carries the token that is
        // current when it is built, quoted inside the NWB scheme string.
        headers.put("Authorization", "NWB token=\"" + clientConfig.getShortLivedToken() + "\" authVersion=\"1.0\"");

        headers.put("x-tx-id", transactionId);
    }

    /**
     * Fills a caller's map with the client headers, the message Accept type and Authorization, but
     * adds no transaction id and no connection or encoding headers.
     */
    public final void addMessageHeaders(HashMap<String, String> headers) {
        addClientHeaders(headers);
        headers.put("Accept", "application/vnd.examplevendor.message-1.0+json");
        headers.put("Authorization", "NWB token=\"" + clientConfig.getShortLivedToken() + "\" authVersion=\"1.0\"");
    }

    /**
     * Prepares a collection of headers accepting any content type.
     */
    public final HashMap<String, String> createGetHeaders(String transactionId) {
        HashMap<String, String> headers = MultiFunctionAdapter.createMap("Accept", "*/*");
        addRequestHeaders(transactionId, headers);
        return headers;
    }

    /**
     * Prepares a collection of headers for an object request.
     *
     * @param length the content length; {@code -1} leaves the Content-Length header out.
     */
    public final HashMap<String, String> createObjectHeaders(String contentType, long length, String transactionId) {
        HashMap<String, String> headers = new HashMap<>();

        if (!TextUtils.isEmpty(contentType)) {
            headers.put("Content-Type", contentType);
        }

        // Only -1 leaves the header out; 0 is sent as "0" and 2048 as "2048".
        if (-1 != length) {
            headers.put("Content-Length", String.valueOf(length));
        }

        headers.put("Accept", "application/vnd.examplevendor.object-1.0+json");

        addRequestHeaders(transactionId, headers);
        return headers;
    }
}
