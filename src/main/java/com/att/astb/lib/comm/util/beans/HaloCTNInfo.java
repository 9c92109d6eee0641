/*
 * Per-number record filled field by field through setters; each field starts null, and no method
 * checks or converts what is stored.
 */
package com.att.astb.lib.comm.util.beans;

/**
 * One phone number (CTN) of the device: its SIM subscription, network code, EAP token and transaction id.
 */
public class HaloCTNInfo {

    private String ctn;
    /**
     * Boxed Integer, so a number with no known subscription reads null instead of 0.
     */
    private Integer subscriptionId;
    private String trid;
    private String eapToken;
    private com.att.astb.lib.authentication.DeviceAuth.DeviceAuthType deviceAuthType;
    /**
     * Mobile country and network code kept as one string, as given.
     */
    private String mccmnc;
    /**
     * The platform's SubscriptionInfo object is kept by reference, not copied.
     */
    private android.telephony.SubscriptionInfo subscriptionInfo;

    public String getCtn() {
        return ctn;
    }

    public void setCtn(String ctn) {
        this.ctn = ctn;
    }

    public Integer getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(Integer subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getTrid() {
        return trid;
    }

    public void setTrid(String trid) {
        this.trid = trid;
    }

    public String getEapToken() {
        return eapToken;
    }

    public void setEapToken(String eapToken) {
        this.eapToken = eapToken;
    }

    public com.att.astb.lib.authentication.DeviceAuth.DeviceAuthType getDeviceAuthType() {
        return deviceAuthType;
    }

    public void setDeviceAuthType(com.att.astb.lib.authentication.DeviceAuth.DeviceAuthType deviceAuthType) {
        this.deviceAuthType = deviceAuthType;
    }

    public void setMccmnc(String mccmnc) {
        this.mccmnc = mccmnc;
    }

    public void setSubscriptionInfo(android.telephony.SubscriptionInfo subscriptionInfo) {
        this.subscriptionInfo = subscriptionInfo;
    }
}
