/*
 * Builds a URL string from a host, a path and a secure flag.
 */
package com.minonia.mobilecomponents.android.clientsync.helper;

public interface UrlBuilder {
    String build(String host, String path, boolean secure);
}
