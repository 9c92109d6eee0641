package com.att.halox.common.beans;

/**
 * The Cert Eap Error Response Bean the HaloX calls hand back, with the values its callers read.
 */
public class CertEapErrorResponseBean {

    private String result;

    public CertEapErrorResponseBean() {

    }

    public void setResult(String result) {
        this.result = result;
    }
}
