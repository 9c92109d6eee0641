package com.att.halox.common.beans;

/**
 * The XID Pin Authsvc Request Bean request as the HaloX call sends it, with the values its callers give.
 */
public class XID_PinAuthsvcRequestBean extends BaseRequest {

    private String policyId;
    private String userID;
    private String mkPIN;
    private String response_mode;

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getMkPIN() {
        return mkPIN;
    }

    public void setMkPIN(String mkPIN) {
        this.mkPIN = mkPIN;
    }

    public void setResponse_mode(String response_mode) {
        this.response_mode = response_mode;
    }
}
