package com.att.halox.common.beans;

/**
 * A request for a new access token with a refresh token, with the client's id and secret, the
 * PKCE values and biometric information when there are any (empty values are not sent).
 */
public class AccessTokenByRTBean extends BaseRequest {

    private final String refreshToken;
    private final String code_verifier;
    private final String code_challenge;
    private final String code_challenge_method;
    private final String bioInfo;

    public AccessTokenByRTBean(String refreshToken, String client_id, String client_secret, String code_verifier,
                               String code_challenge, String code_challenge_method, String bioInfo) {
        this.refreshToken = refreshToken;
        this.client_id = client_id;
        this.client_secret = client_secret;
        this.code_verifier = code_verifier;
        this.code_challenge = code_challenge;
        this.code_challenge_method = code_challenge_method;
        this.bioInfo = bioInfo;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getCode_verifier() {
        return code_verifier;
    }

    public String getCode_challenge() {
        return code_challenge;
    }

    public String getCode_challenge_method() {
        return code_challenge_method;
    }

    public String getBioInfo() {
        return bioInfo;
    }
}
