package com.att.halox.common.beans;

import com.att.halox.common.utils.MyError;
import com.dalvarel.IProtocol.json.JSONClass;
import com.dalvarel.IProtocol.json.JSONField;

/**
 * The failure a HaloX reply reads into: its "error" is the error code and its
 * "error_description" the message.
 */
@JSONClass
public class DefaultFailObject extends MyError {

    @JSONField
    private String error;
    @JSONField
    private String error_description;

    public DefaultFailObject() {
        super(null, null, null);
    }

    @Override
    public String getErrorCode() {
        return error;
    }

    @Override
    public String getErrorMsg() {
        return error_description;
    }

    @Override
    public String toString() {
        return "DefaultFailObject{error=" + error + ", error_description=" + error_description + "}";
    }
}
