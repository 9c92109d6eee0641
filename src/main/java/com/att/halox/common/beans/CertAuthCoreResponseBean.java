package com.att.halox.common.beans;

/**
 * The Cert Auth Core Response Bean the HaloX calls hand back, with the values its callers read.
 */
public class CertAuthCoreResponseBean {

    private final String responseCode;
    private final String responseMessage;
    private final String responseText;

    public CertAuthCoreResponseBean(String responseCode, String responseMessage, String responseText) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
        this.responseText = responseText;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getResponseText() {
        return responseText;
    }
}
