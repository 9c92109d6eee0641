package com.att.halox.common.beans;

/**
 * The Forgot Password Bean request as the HaloX call sends it, with the values its callers give.
 */
public class ForgotPasswordBean extends BaseRequest {

    private String userid;
    private String token;
    private String password;

    public String getUserid() {
        return userid;
    }

    public String getToken() {
        return token;
    }

    public String getPassword() {
        return password;
    }

    public void setMspToken(String mspToken) {
        this.mspToken = mspToken;
    }

    public void setEapToken(String eapToken) {
        this.eapToken = eapToken;
    }
}
