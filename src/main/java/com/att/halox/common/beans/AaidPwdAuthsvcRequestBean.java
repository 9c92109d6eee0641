/*
 * Holds one user id and password sign-in request. The constructor copies each argument either into
 * this class's fields (the password and the OAuth values) or into the protected fields inherited
 * from BaseRequest (client, state, device, SDK, token, network and GUID values), and the getters
 * of both classes hand them back. After construction only the user id, response mode and policy id
 * can change; every other field here is final.
 */
package com.att.halox.common.beans;

import com.att.halox.common.conf.CCLanguage;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;

/**
 * A user id and password sign-in request, with the OAuth values of the authorization it asks for
 * and what it tells about the device and the SDK.
 */
public class AaidPwdAuthsvcRequestBean extends BaseRequest {

    private String userID;
    private final String password;
    /**
     * Stored as the array passed in, and getResponse_types returns that same array, so a change
     * made through either reaches this request.
     */
    private final ResponseType[] response_types;
    /**
     * Hides BaseRequest's redirect_uri: the constructor writes this field, getRedirect_uri below
     * returns it, and the inherited field stays null.
     */
    private final String redirect_uri;
    private final ScopeItem[] scopes;
    private final String nonce;
    private String response_mode;
    /**
     * Not set by the constructor, so it is null until setPolicyId is called.
     */
    private String policyId;

    /**
     * Sets no notification fields, token_type_hint or client_secret, so their BaseRequest getters
     * return null for this request.
     */
    public AaidPwdAuthsvcRequestBean(String userID, String password, ResponseType[] response_types, String client_id,
                                     String redirect_uri, ScopeItem[] scopes, String state, String nonce,
                                     String response_mode, String eapToken, String mspToken, String deviceMake,
                                     String deviceModel, String deviceType, String deviceIdentifier, String deviceOS,
                                     String deviceOSVersion, String pushToken, String mkUUID, String mkVersion,
                                     String mkSDKVersion, CCLanguage mkLanguage, String mcc, String mnc,
                                     String userid_ccid_GUID, String access_token) {
        this.userID = userID;
        this.password = password;
        this.response_types = response_types;
        this.client_id = client_id;
        this.redirect_uri = redirect_uri;
        this.scopes = scopes;
        this.state = state;
        this.nonce = nonce;
        this.response_mode = response_mode;
        this.eapToken = eapToken;
        this.mspToken = mspToken;
        this.deviceMake = deviceMake;
        this.deviceModel = deviceModel;
        this.deviceType = deviceType;
        this.deviceIdentifier = deviceIdentifier;
        this.deviceOS = deviceOS;
        this.deviceOSVersion = deviceOSVersion;
        this.pushToken = pushToken;
        this.mkUUID = mkUUID;
        this.mkVersion = mkVersion;
        this.mkSDKVersion = mkSDKVersion;
        // A null language stays null instead of failing on toString; any other value is stored as
        // its toString text, since BaseRequest keeps the language as a String.
        this.mkLanguage = mkLanguage == null ? null : mkLanguage.toString();
        this.mcc = mcc;
        this.mnc = mnc;
        this.userid_ccid_GUID = userid_ccid_GUID;
        this.access_token = access_token;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPassword() {
        return password;
    }

    public ResponseType[] getResponse_types() {
        return response_types;
    }

    /**
     * Overrides BaseRequest.getRedirect_uri, so callers holding a BaseRequest get this class's
     * value rather than the inherited null field.
     */
    public String getRedirect_uri() {
        return redirect_uri;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public ScopeItem[] getScopes() {
        return scopes;
    }

    public String getNonce() {
        return nonce;
    }

    public String getResponse_mode() {
        return response_mode;
    }

    public void setResponse_mode(String response_mode) {
        this.response_mode = response_mode;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
}
