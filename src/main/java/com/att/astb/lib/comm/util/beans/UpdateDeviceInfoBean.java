/*
 * Carries the inputs of one device-info update as a value object: fifteen request values are fixed
 * by the constructor, while the EAP and MSP token arrays are attached later through setters once
 * gathered and stay null until then. The language is held as a CCLanguage and turned into its text
 * form only when read.
 */
package com.att.astb.lib.comm.util.beans;

import com.att.halox.common.conf.CCLanguage;

import org.json.JSONArray;

/**
 * What an update-device-info request sends: the device and SDK details, the bearer token, and the
 * EAP-AKA and MSP tokens gathered for the device's SIMs.
 */
public class UpdateDeviceInfoBean {

    /**
     * Every field from here to mkLanguage is final and set once, so the request values cannot
     * change after construction.
     */
    private final String correlationId;
    private final String deviceIMSI;
    private final String userAgent;
    private final String accessToken;
    private final String deviceMake;
    private final String deviceModel;
    private final String deviceType;
    private final String deviceIdentifier;
    private final String deviceOS;
    private final String deviceOSVersion;
    private final String pushToken;
    private final String mkUUID;
    private final String mkVersion;
    private final String mkSDKVersion;
    private final CCLanguage mkLanguage;
    /**
     * Not final and not set by the constructor: null until setEapTokenArray is called, so readers
     * must handle a missing array.
     */
    private JSONArray eapTokenArray;
    private JSONArray mspTokenArray;

    /**
     * Fourteen parameters are Strings taken by position, so swapping two, such as deviceOS and
     * deviceOSVersion, compiles and stores each under the other's name; keep call sites in this
     * exact order.
     */
    public UpdateDeviceInfoBean(String correlationId, String deviceIMSI, String userAgent, String accessToken,
                                String deviceMake, String deviceModel, String deviceType, String deviceIdentifier,
                                String deviceOS, String deviceOSVersion, String pushToken, String mkUUID,
                                String mkVersion, String mkSDKVersion, CCLanguage mkLanguage) {
        this.correlationId = correlationId;
        this.deviceIMSI = deviceIMSI;
        this.userAgent = userAgent;
        this.accessToken = accessToken;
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
        this.mkLanguage = mkLanguage;
    }

    public String getAccessToken() {
        return accessToken;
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

    /**
     * The language as the request sends it, e.g. "en"; null when none was given.
     */
    public String getMkLanguage() {
        return mkLanguage == null ? null : mkLanguage.getValue();
    }

    public JSONArray getEapTokenArray() {
        return eapTokenArray;
    }

    /**
     * Stores the array reference itself, so later changes made through another reference show up
     * here.
     */
    public void setEapTokenArray(JSONArray eapTokenArray) {
        this.eapTokenArray = eapTokenArray;
    }

    public JSONArray getMspTokenArray() {
        return mspTokenArray;
    }

    /**
     * Replaces any earlier array, and passing null clears it.
     */
    public void setMspTokenArray(JSONArray mspTokenArray) {
        this.mspTokenArray = mspTokenArray;
    }
}
