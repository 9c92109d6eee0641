/*
 * Mutable sign-in result filled through one of two constructors and then the setters. Each setter
 * stores its argument as given, with no checks, so a later call replaces an earlier value. Fields
 * left unset stay null, except loggedIn, which stays false.
 */
package com.att.astb.lib.comm.util.beans;

import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.util.AuthenticationMethod;

/**
 * The outcome of a sign-in as the login screens hand it back: tokens, how the user signed in, or the error.
 */
public class AuthRequest {

    private String kmsToken;
    private String errorCode;
    private String errorMessage;
    private String idToken;
    /**
     * Kept as the text it arrived in; nothing here parses it into a number or a time.
     */
    private String expiresIn;
    private String domain;
    /**
     * Separate from authenticationMethod below; each has its own setter and neither is derived
     * from the other.
     */
    private AuthenticationType authenticationType;
    private AuthenticationMethod authenticationMethod;
    private String state;
    private String tokenType;
    /**
     * Boxed, so null means the choice was never given, which is distinct from an explicit false.
     */
    private Boolean savePassword;
    private String clientId;
    private String refreshToken;
    private String accessToken;
    private String scope;
    private String authorizationCode;
    /**
     * Primitive, so it reads false until setLoggedIn(true) is called.
     */
    private boolean loggedIn;
    private String appId;
    private String userId;

    public AuthRequest() {
    }

    /**
     * For when only the access token and user id are known; every other field stays at its
     * default, for example authenticationType null and loggedIn false.
     */
    public AuthRequest(String accessToken, String userId) {
        this.accessToken = accessToken;
        this.userId = userId;
    }

    public String getKmsToken() {
        return kmsToken;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setAuthenticationType(AuthenticationType authenticationType) {
        this.authenticationType = authenticationType;
    }

    public void setAuthenticationMethod(AuthenticationMethod authenticationMethod) {
        this.authenticationMethod = authenticationMethod;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setSavePassword(Boolean savePassword) {
        this.savePassword = savePassword;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
