/*
 * Adapter that forwards each line from an HttpLoggingInterceptor to the NetworkLogger at info
 * level, under the fixed tag given at construction.
 */
package com.minonia.android.network.wrapper.okhttp;

import com.minonia.android.network.utils.NetworkLogger;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * An HttpLoggingInterceptor compatible logger class
 */
public final class HttpLogger implements HttpLoggingInterceptor.Logger {

    private final String tag;
    private final NetworkLogger logger;

    public HttpLogger(NetworkLogger logger, String tag) {
        this.logger = logger;
        this.tag = tag;
    }

    @Override
    public void log(String message) {
        logger.logInfo(tag, message);
    }
}
