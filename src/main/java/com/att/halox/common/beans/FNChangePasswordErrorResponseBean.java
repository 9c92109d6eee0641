package com.att.halox.common.beans;

import org.json.JSONObject;

/**
 * The FNChange Password Error Response Bean the HaloX calls hand back, with the values its callers read.
 */
public class FNChangePasswordErrorResponseBean {

    private JSONObject _obj;
    private String p0;
    private String p1;
    private String message;
    private String p3;

    public FNChangePasswordErrorResponseBean(JSONObject _obj) {
        this._obj = _obj;
    }

    public FNChangePasswordErrorResponseBean(String p0, String p1, String message, String p3) {
        this.p0 = p0;
        this.p1 = p1;
        this.message = message;
        this.p3 = p3;
    }
}
