package com.att.halox.plugin.rm;

import android.content.Context;

import org.apache.http.HttpHost;

/**
 * The proxy the system has set for HTTP, if any.
 */
final class HttpProxy {

    private HttpProxy() {
    }

    /**
     * The host of the system HTTP proxy (http.proxyHost / http.proxyPort), or null when none is set.
     */
    static HttpHost getProxyHttpHost(Context context) {
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.length() == 0) {
            return null;
        }
        int port = -1;
        try {
            port = Integer.parseInt(System.getProperty("http.proxyPort", "-1"));
        } catch (NumberFormatException ignore) {
        }
        return new HttpHost(host, port);
    }
}
