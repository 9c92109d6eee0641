/*
 * Declares what the sync code needs for authentication: auth and session headers, token read,
 * store and refresh, and the server URL.
 */
package com.minonia.nab.vox.service;

import java.util.HashMap;

public interface AuthenticationService {

    /**
     * Returns the headers for auth request.
     */
    HashMap getAuthHeaders();

    String refreshAccessToken();

    String getServerUrl();

    HashMap getSessionHeaders();

    void setAccessToken(final String token);

    String getAccessToken();
}
