/*
 * Plain holder whose fields are written through setters and read through getters; no method checks
 * or converts a value. mspToken, eapToken and refreshTokenList keep the org.json arrays by
 * reference, so changes made to an array after it is set show through the getter. EAPSuccess and
 * savedIdATSuccess start false and every other field starts null.
 */
package com.att.astb.lib.comm.util.beans;

/**
 * A push, QR or SMS sign-in request as the device received it, with what the device adds while handling it.
 */
public class PushDataBean {

    /**
     * userId and trId are plain strings stored as given; an empty string is kept as it is, not
     * turned into null.
     */
    private String userId;
    private String trId;
    private String authReqId;
    private String lang;
    private String context;
    private String userType;
    private String idToken;
    /**
     * The push expiry is kept as received text; nothing here parses or compares it.
     */
    private String pushExp;
    private String flowType;
    /**
     * Separate from access_token below: getAccessToken and setAccessToken use this field only, and
     * getAccess_token reads the other.
     */
    private String accessToken;
    private org.json.JSONArray mspToken;
    private org.json.JSONArray eapToken;
    /**
     * eapIdToken is a single string, unlike eapToken, which holds an array.
     */
    private String eapIdToken;
    private org.json.JSONArray refreshTokenList;
    private String verificationUriComplete;
    private String denyUri;
    private String clientId;
    /**
     * Separate from redirect_uri below; getClientRedirectUri and getRedirect_uri each read their
     * own field.
     */
    private String clientRedirectUri;
    /**
     * Capitalised field name; its accessors are setEAPSuccess and isEAPSuccess.
     */
    private boolean EAPSuccess;
    private String deviceOS;
    private String access_token;
    private String userAgent;
    private String redirect_uri;
    private String state;
    /**
     * Primitive flag, false until setSavedIdATSuccess(true) is called.
     */
    private boolean savedIdATSuccess;
    private String alert;
    private String sound;
    private String title;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTrId() {
        return trId;
    }

    public void setTrId(String trId) {
        this.trId = trId;
    }

    public String getAuthReqId() {
        return authReqId;
    }

    public void setAuthReqId(String authReqId) {
        this.authReqId = authReqId;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIdToken() {
        return idToken;
    }

    public void setIdToken(String idToken) {
        this.idToken = idToken;
    }

    public String getPushExp() {
        return pushExp;
    }

    public void setPushExp(String pushExp) {
        this.pushExp = pushExp;
    }

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public org.json.JSONArray getMspToken() {
        return mspToken;
    }

    public void setMspToken(org.json.JSONArray mspToken) {
        this.mspToken = mspToken;
    }

    public org.json.JSONArray getEapToken() {
        return eapToken;
    }

    public void setEapToken(org.json.JSONArray eapToken) {
        this.eapToken = eapToken;
    }

    public String getEapIdToken() {
        return eapIdToken;
    }

    public void setEapIdToken(String eapIdToken) {
        this.eapIdToken = eapIdToken;
    }

    public org.json.JSONArray getRefreshTokenList() {
        return refreshTokenList;
    }

    public String getVerificationUriComplete() {
        return verificationUriComplete;
    }

    public void setVerificationUriComplete(String verificationUriComplete) {
        this.verificationUriComplete = verificationUriComplete;
    }

    public String getDenyUri() {
        return denyUri;
    }

    public void setDenyUri(String denyUri) {
        this.denyUri = denyUri;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientRedirectUri() {
        return clientRedirectUri;
    }

    public void setClientRedirectUri(String clientRedirectUri) {
        this.clientRedirectUri = clientRedirectUri;
    }

    /**
     * Replaces the stored array reference; a null argument clears it.
     */
    public void setRefreshTokenList(org.json.JSONArray refreshTokenList) {
        this.refreshTokenList = refreshTokenList;
    }

    /**
     * The flag stays false until this is called with true.
     */
    public void setEAPSuccess(boolean EAPSuccess) {
        this.EAPSuccess = EAPSuccess;
    }

    public boolean isEAPSuccess() {
        return EAPSuccess;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public void setDeviceOS(String deviceOS) {
        this.deviceOS = deviceOS;
    }

    /**
     * Returns access_token, which can differ from the value of getAccessToken since the two are
     * stored apart.
     */
    public String getAccess_token() {
        return access_token;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * Returns redirect_uri, not clientRedirectUri.
     */
    public String getRedirect_uri() {
        return redirect_uri;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSavedIdATSuccess(boolean savedIdATSuccess) {
        this.savedIdATSuccess = savedIdATSuccess;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
