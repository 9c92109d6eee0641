package com.att.halox.common.beans;

/**
 * The Change Pwd Bean request as the HaloX call sends it, with the values its callers give.
 */
public class ChangePwdBean extends BaseRequest {

    private String userGroup;
    private String accessToken;
    private String userGuid;
    private String newPassword;
    private String oldPassword;

    public String getUserGroup() {
        return userGroup;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserGuid() {
        return userGuid;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setMspToken(String mspToken) {
        this.mspToken = mspToken;
    }

    public void setEapToken(String eapToken) {
        this.eapToken = eapToken;
    }
}
