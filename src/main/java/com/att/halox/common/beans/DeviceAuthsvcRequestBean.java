/*
 * Holds a device sign-in request that carries an EAP token or an MSP token instead of a password.
 * The constructor copies the OAuth values into this class's final fields and the device, SDK,
 * client, state and network values into BaseRequest's fields. Unlike the password request, it sets
 * no user id, GUID or access token. After construction the EAP and MSP tokens and the policy id
 * can still change.
 */
package com.att.halox.common.beans;

import com.att.halox.common.conf.CCLanguage;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;

/**
 * A device sign-in request (EAP-AKA or SNAP token instead of a password), with the OAuth values
 * of the authorization it asks for and what it tells about the device and the SDK.
 */
public class DeviceAuthsvcRequestBean extends BaseRequest {

    /**
     * Final here, so unlike the password request the response mode is fixed at construction.
     */
    private final String response_mode;
    private final ResponseType[] response_types;
    /**
     * Hides BaseRequest's redirect_uri: the constructor writes this field, and the inherited one
     * stays null.
     */
    private final String redirect_uri;
    private final ScopeItem[] scopes;
    private final String nonce;
    /**
     * Not set by the constructor, so it is null until setPolicyId is called.
     */
    private String policyId;

    public DeviceAuthsvcRequestBean(String response_mode, String eapToken, String mspToken, String deviceMake,
                                    String deviceModel, String deviceType, String deviceIdentifier, String deviceOS,
                                    String deviceOSVersion, String pushToken, String mkUUID, String mkVersion,
                                    String mkSDKVersion, CCLanguage mkLanguage, ResponseType[] response_types,
                                    String client_id, String redirect_uri, ScopeItem[] scopes, String nonce,
                                    String state, String mcc, String mnc) {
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
        // its toString text.
        this.mkLanguage = mkLanguage == null ? null : mkLanguage.toString();
        this.response_types = response_types;
        this.client_id = client_id;
        this.redirect_uri = redirect_uri;
        this.scopes = scopes;
        this.nonce = nonce;
        this.state = state;
        this.mcc = mcc;
        this.mnc = mnc;
    }

    /**
     * Writes the inherited field that getEapToken returns.
     */
    public void setEapToken(String eapToken) {
        this.eapToken = eapToken;
    }

    public void setMspToken(String mspToken) {
        this.mspToken = mspToken;
    }

    /**
     * The token SNAP gave becomes the request's MSP token.
     */
    public void buildMspToken(String snapToken) {
        // Same effect as setMspToken: any earlier MSP token is replaced.
        this.mspToken = snapToken;
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getResponse_mode() {
        return response_mode;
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
}
