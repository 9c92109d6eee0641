package com.att.halox.common.beans;

/**
 * The Self Approval Polling Bean request as the HaloX call sends it, with the values its callers give.
 */
public class SelfApprovalPollingBean extends BaseRequest {

    private String auth_req_id;

    public String getAuth_req_id() {
        return auth_req_id;
    }


    public String getAccess_token() {
        return access_token;
    }

    public void setMspToken(String mspToken) {
        this.mspToken = mspToken;
    }

    public void setEapToken(String eapToken) {
        this.eapToken = eapToken;
    }
}
