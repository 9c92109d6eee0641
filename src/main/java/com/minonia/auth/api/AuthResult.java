package com.minonia.auth.api;

/**
 * What a web authentication hands back: the login id (lcid), the refresh token and the SNC
 * overlay the server sent with them.
 */
public class AuthResult {
    private String lcid;
    private String refreshToken;
    private String sncOverlay;

    public String getLcid() {
        return lcid;
    }

    public void setLcid(String lcid) {
        this.lcid = lcid;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getSncOverlay() {
        return sncOverlay;
    }

    public void setSncOverlay(String sncOverlay) {
        this.sncOverlay = sncOverlay;
    }
}
