package com.att.halox.common.beans;

/**
 * The Send OTPBean request as the HaloX call sends it, with the values its callers give.
 */
public class SendOTPBean extends BaseRequest {
    private String userid;
    private String lastName;



    public void setMspToken(String mspToken) {
        this.mspToken = mspToken;
    }

    public void setEapToken(String eapToken) {
        this.eapToken = eapToken;
    }

    public String getUserid() {
        return userid;
    }

    public String getLastName() {
        return lastName;
    }
}
