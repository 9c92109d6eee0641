package com.att.halox.common.beans;

/**
 * The Secret Key Response Bean the HaloX calls hand back, with the values its callers read.
 */
public class SecretKeyResponseBean {

    private String secretKeyUrl;
    private String secretKey;

    public SecretKeyResponseBean(String secretKeyUrl, String secretKey) {
        this.secretKeyUrl = secretKeyUrl;
        this.secretKey = secretKey;
    }
}
