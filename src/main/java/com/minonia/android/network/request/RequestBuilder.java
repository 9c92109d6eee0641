/*
 * Base for request builders: subclasses supply the chained header, query, body and URL setters,
 * and this class gives them shared key and entry checks. Both checks report failures through the
 * injected logger at debug level with the tag RequestBuilder and return false instead of throwing,
 * so callers skip bad input without an error.
 */
package com.minonia.android.network.request;

import androidx.annotation.Nullable;

import com.minonia.android.network.utils.NetworkLogger;
import com.minonia.android.network.utils.NetworkUtils;

import okhttp3.RequestBody;

/**
 * Request Builder abstract class that is used to build an individual api request
 */
public abstract class RequestBuilder {

    private final NetworkLogger logger;

    protected RequestBuilder(NetworkLogger logger) {
        this.logger = logger;
    }

    public abstract RequestBuilder addHeader(String name, String value);

    public abstract RequestBuilder addQueryParameter(String name, String value);

    public abstract RequestBuilder setBody(@Nullable RequestBody body);

    /**
     * Sets the URL target of this request.
     */
    public abstract RequestBuilder setUrl(String url);

    protected final boolean isValidKey(String key) {
        if (NetworkUtils.isNullOrEmpty(key)) {
            logger.logDebug("RequestBuilder", "KeyString is empty(key=%s)", key);
            return false;
        }
        return true;
    }

    /**
     * Accepts a non-empty key with any non-null value, including an empty string: ("Accept", "")
     * passes, while ("", "x") and ("Accept", null) are logged and rejected.
     */
    protected final boolean isValidEntry(String key, String value) {
        if (!NetworkUtils.isNullOrEmpty(key) && value != null) {
            return true;
        }
        logger.logDebug("RequestBuilder", "InvalidMapEntry(%s, %s)", key, value);
        return false;
    }

}
