package com.att.halox.common.beans;

/**
 * The App Consent Permission Bean request as the HaloX call sends it, with the values its callers give.
 */
public class AppConsentPermissionBean extends BaseRequest {

    private String consent_verifier;
    private String code_challenge;
    private String code_challenge_method;
    private String set_new_cookie;


    public String getConsent_verifier() {
        return consent_verifier;
    }

    public String getCode_challenge() {
        return code_challenge;
    }

    public String getCode_challenge_method() {
        return code_challenge_method;
    }

    public String getSet_new_cookie() {
        return set_new_cookie;
    }
}
