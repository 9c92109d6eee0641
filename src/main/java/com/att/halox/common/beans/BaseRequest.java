package com.att.halox.common.beans;

import java.util.HashMap;
import java.util.Map;

/**
 * What every HaloX request carries: the URL it goes to, extra form data, and the common values a
 * request may hold (client, device, SDK and token fields). A value a request does not hold is null.
 */
public class BaseRequest {

    protected String client_id;
    protected String state;
    protected String deviceMake;
    protected String deviceModel;
    protected String deviceType;
    protected String deviceIdentifier;
    protected String deviceOS;
    protected String deviceOSVersion;
    protected String pushToken;
    protected String mkUUID;
    protected String mkVersion;
    protected String mkSDKVersion;
    protected String mkLanguage;
    protected String eapToken;
    protected String mspToken;
    protected String mcc;
    protected String mnc;
    protected String userid_ccid_GUID;
    protected String notification_flow;
    protected String notification_method;
    protected String notification_value;
    protected String token_type_hint;
    protected String access_token;
    protected String client_secret;
    protected String redirect_uri;

    private String requestUrl;
    private final Map<String, String> extraPostData = new HashMap<>();

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Adds the given entries to the extra form data sent with the request.
     */
    public void buildExtraHttpPostDataParameters(Map<String, String> params) {
        if (params != null) {
            extraPostData.putAll(params);
        }
    }

    public Map<String, String> getExtraPostData() {
        return extraPostData;
    }

    /**
     * The URL the request is sent to; no host is rewritten unless a request type says so.
     */
    public String BuildUrlByHost(String url) {
        return url;
    }

    /**
     * The redirect URI the authorize reply must go back to; beans that carry one return theirs.
     */
    public String getRedirect_uri() {
        return redirect_uri;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getState() {
        return state;
    }

    public String getDeviceMake() {
        return deviceMake;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public String getDeviceOS() {
        return deviceOS;
    }

    public String getDeviceOSVersion() {
        return deviceOSVersion;
    }

    public String getPushToken() {
        return pushToken;
    }

    public String getMkUUID() {
        return mkUUID;
    }

    public String getMkVersion() {
        return mkVersion;
    }

    public String getMkSDKVersion() {
        return mkSDKVersion;
    }

    public String getMkLanguage() {
        return mkLanguage;
    }

    public String getEapToken() {
        return eapToken;
    }

    public String getMspToken() {
        return mspToken;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMnc() {
        return mnc;
    }

    public String getUserid_ccid_GUID() {
        return userid_ccid_GUID;
    }

    public String getNotification_flow() {
        return notification_flow;
    }

    public String getNotification_method() {
        return notification_method;
    }

    public String getNotification_value() {
        return notification_value;
    }

    public String getToken_type_hint() {
        return token_type_hint;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getClient_secret() {
        return client_secret;
    }
}
