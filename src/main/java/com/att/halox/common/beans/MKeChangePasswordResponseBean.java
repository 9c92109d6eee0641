package com.att.halox.common.beans;

/**
 * The MKe Change Password Response Bean the HaloX calls hand back, with the values its callers read.
 */
public class MKeChangePasswordResponseBean {

    private String status;
    private String code;
    private String message;

    public MKeChangePasswordResponseBean(String status, String code, String message) {
        this.status = status;
        this.code = code;
        this.message = message;
    }
}
