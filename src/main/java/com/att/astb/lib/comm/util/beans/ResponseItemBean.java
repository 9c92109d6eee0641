package com.att.astb.lib.comm.util.beans;

/**
 * One key=value pair of a sign-in callback URL, as SystemUtil.parseResponseItems splits it.
 */
public class ResponseItemBean {

    private String responseKey;
    private String responseValue;

    public ResponseItemBean(String responseKey, String responseValue) {
        this.responseKey = responseKey;
        this.responseValue = responseValue;
    }

    public String getResponseKey() {
        return responseKey;
    }

    public String getResponseValue() {
        return responseValue;
    }
}
