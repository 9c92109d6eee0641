package com.att.halox.common.beans;

/**
 * The FN IDPs Item the HaloX calls hand back, with the values its callers read.
 */
public class FN_IDPsItem {

    private String idpDisplayName;
    private String idpLoginURL;

    public FN_IDPsItem(String idpDisplayName, String idpLoginURL) {
        this.idpDisplayName = idpDisplayName;
        this.idpLoginURL = idpLoginURL;
    }
}
