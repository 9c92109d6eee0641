package com.att.halox.common.beans;

/**
 * The Remove App Consent Bean request as the HaloX call sends it, with the values its callers give.
 */
public class RemoveAppConsentBean extends BaseRequest {

    private String accessToken;
    private String trustedClientId;


    public String getAccessToken() {
        return accessToken;
    }

    public String getTrustedClientId() {
        return trustedClientId;
    }
}
