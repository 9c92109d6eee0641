package com.att.halox.common.core;

/**
 * Revokes a FirstNet access or refresh token.
 */
public interface FirstNetRevoker {
    void revokeAccessToken(String access_token, String client_id, String client_secret);

    void revokeRefreshToken(String refresh_token, String client_id, String client_secret);
}
