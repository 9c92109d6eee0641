/*
 * Supplies the content token, access token and query parameters that a content URL is built from.
 */
package com.minonia.salt;

import java.util.Map;

public interface SaltSource {
    String getAccessToken();

    String getContentToken();

    Map<String, String> getParameters();
}
