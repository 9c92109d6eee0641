/*
 * Carries the device and app details for an update-info request; the getters from getDeviceMake to
 * getMkLanguage return fields inherited from BaseRequest, while deviceIMSI, accessToken and
 * userAgent are declared here.
 */
package com.att.halox.common.beans;

/**
 * The Update Info Bean request as the HaloX call sends it, with the values its callers give.
 */
public class UpdateInfoBean extends BaseRequest {

    /**
     * Every getter returns its field as stored, with null when unset.
     */
    private String deviceIMSI;
    private String accessToken;
    private String userAgent;

    public String getDeviceIMSI() {
        return deviceIMSI;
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


    /**
     * Reads this class's own accessToken, not the inherited access_token that LogoutRequestBean
     * fills and other request beans return.
     */
    public String getAccessToken() {
        return accessToken;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
