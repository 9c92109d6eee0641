package com.att.halox.common.beans;

/**
 * The Update Pin Request Bean request as the HaloX call sends it, with the values its callers give.
 */
public class UpdatePinRequestBean extends BaseRequest {



    public void setMspToken(String mspToken) {
        this.mspToken = mspToken;
    }

    public void setEapToken(String eapToken) {
        this.eapToken = eapToken;
    }
}
