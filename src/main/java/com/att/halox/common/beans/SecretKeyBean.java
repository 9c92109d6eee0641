package com.att.halox.common.beans;

/**
 * The Secret Key Bean request as the HaloX call sends it, with the values its callers give.
 */
public class SecretKeyBean extends BaseRequest {

    private String userID;
    private String device_id;
    private String userAgent;

    public String getUserID() {
        return userID;
    }

    public String getDevice_id() {
        return device_id;
    }


    public String getAccess_token() {
        return access_token;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
