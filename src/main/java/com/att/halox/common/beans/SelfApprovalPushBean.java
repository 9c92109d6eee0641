package com.att.halox.common.beans;

/**
 * The Self Approval Push Bean request as the HaloX call sends it, with the values its callers give.
 */
public class SelfApprovalPushBean extends BaseRequest {

    private String mkapprvGuid;
    private String userID;

    public String getMkapprvGuid() {
        return mkapprvGuid;
    }

    public String getUserID() {
        return userID;
    }


    public String getAccess_token() {
        return access_token;
    }
}
