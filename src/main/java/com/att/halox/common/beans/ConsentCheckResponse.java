package com.att.halox.common.beans;

/**
 * The Consent Check Response the HaloX calls hand back, with the values its callers read.
 */
public class ConsentCheckResponse {

    private String key;
    private String response;

    public ConsentCheckResponse(String key, String response) {
        this.key = key;
        this.response = response;
    }
}
