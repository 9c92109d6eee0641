package com.att.halox.common.beans;

/**
 * The Verifi Identity Request Bean request as the HaloX call sends it, with the values its callers give.
 */
public class VerifiIdentityRequestBean extends BaseRequest {



    public String getUserid_ccid_GUID() {
        return userid_ccid_GUID;
    }

    public String getNotification_flow() {
        return notification_flow;
    }

    public String getNotification_method() {
        return notification_method;
    }

    public String getNotification_value() {
        return notification_value;
    }

    public void setMspToken(String mspToken) {
        this.mspToken = mspToken;
    }

    public void setEapToken(String eapToken) {
        this.eapToken = eapToken;
    }
}
