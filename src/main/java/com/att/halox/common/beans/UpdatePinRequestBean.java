package com.att.halox.common.beans;

/**
 * The Update Pin Request Bean request as the HaloX call sends it, with the values its callers give.
 */
public class UpdatePinRequestBean extends BaseRequest {

    private String pin;
    private String sub;

    public void setMspToken(String mspToken) {
        this.mspToken = mspToken;
    }

    public void setEapToken(String eapToken) {
        this.eapToken = eapToken;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }
}
