package com.att.halox.common.beans;

/**
 * The Change Pwd MKHalo E request as the HaloX call sends it, with the values its callers give.
 */
public class ChangePwdMKHaloE extends BaseRequest {
    private String accessToken;
    private String uid;


    private String currentPassword;
    private String newPassword;

    public String getCurrentPassword() {
        return currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }
}
