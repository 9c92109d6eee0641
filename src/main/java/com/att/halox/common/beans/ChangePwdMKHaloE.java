package com.att.halox.common.beans;

/**
 * The Change Pwd MKHalo E request as the HaloX call sends it, with the values its callers give.
 */
public class ChangePwdMKHaloE extends BaseRequest {

    private String currentPassword;
    private String newPassword;

    public String getCurrentPassword() {
        return currentPassword;
    }

    public String getNewPassword() {
        return newPassword;
    }
}
