package com.att.halox.common.beans;

/**
 * The App Consent Info Bean request as the HaloX call sends it, with the values its callers give.
 */
public class AppConsentInfoBean extends BaseRequest {

    private String rediect_uri;


    public String getRediect_uri() {
        return rediect_uri;
    }

    public String getAccess_token() {
        return access_token;
    }
}
