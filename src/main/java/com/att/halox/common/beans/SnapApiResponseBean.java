package com.att.halox.common.beans;

/**
 * The Snap Api Response Bean the HaloX calls hand back, with the values its callers read.
 */
public class SnapApiResponseBean {

    private String p0;
    private String p1;
    private String snapToken;
    private String data;
    private String status;
    private String nonce;

    public SnapApiResponseBean(String p0, String p1, String snapToken) {
        this.p0 = p0;
        this.p1 = p1;
        this.snapToken = snapToken;
    }

    public String getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getNonce() {
        return nonce;
    }
}
