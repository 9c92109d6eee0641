package com.minonia.android.authentication;

/**
 * Provides functionality to retrieve the tokens used for authentication
 *
 */
public interface AuthTokenProvider {

    /**
     * Retrieves the short lived token
     */
    String getShortLivedToken();

    /**
     * Retrieves the refresh token
     */
    String getRefreshToken();

    /**
     * Clears all saved auth tokens
     */
    void clearTokens();

    /**
     * Refreshes the tokens
     */
    void refreshTokens();

    /**
     * Retrieves the user uid
     */
    String getUserUid();
}
