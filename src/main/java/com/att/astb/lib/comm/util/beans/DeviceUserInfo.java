package com.att.astb.lib.comm.util.beans;

/**
 * The user a device sign-in found: the CTN id and the access token.
 */
public class DeviceUserInfo {

    private final String ctnId;
    private final String accessToken;

    public DeviceUserInfo(String ctnId, String accessToken) {
        this.ctnId = ctnId;
        this.accessToken = accessToken;
    }

    public String getCtnId() {
        return ctnId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
