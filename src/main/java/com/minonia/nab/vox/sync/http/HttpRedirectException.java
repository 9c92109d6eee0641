package com.minonia.nab.vox.sync.http;

/**
 * The server redirects the sync: the message is the URL to use instead.
 */
public class HttpRedirectException extends BHttpException {

    public static final int TYPE_REDIRECT = 24;

    public HttpRedirectException(String url) {
        super(TYPE_REDIRECT, url);
    }
}
