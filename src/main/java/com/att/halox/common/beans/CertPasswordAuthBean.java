/*
 * Carries a password sign-in made with a client certificate: the alias, the data and URL to post,
 * a printable copy of the data, a WebServiceTask auth type, a User-Agent value and a redirect URI.
 * Nothing in this class sets these fields.
 */
package com.att.halox.common.beans;

import com.att.halox.common.X509CertUtils.WebServiceTask;

/**
 * The Cert Password Auth Bean request as the HaloX call sends it, with the values its callers give.
 */
public class CertPasswordAuthBean extends BaseRequest {

    private String alias;
    private String postData;
    private String postUrl;
    private String postDataToPrint;
    private WebServiceTask.AUTH_TYPE auth_type;
    private String userAgentValue;
    /**
     * Hides BaseRequest's redirect_uri, so writes to the inherited field are not seen here.
     */
    private String redirect_uri;


    public String getAlias() {
        return alias;
    }

    public String getPostData() {
        return postData;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public String getPostDataToPrint() {
        return postDataToPrint;
    }

    public WebServiceTask.AUTH_TYPE getAuth_type() {
        return auth_type;
    }

    public String getUserAgentValue() {
        return userAgentValue;
    }

    /**
     * Overrides BaseRequest.getRedirect_uri and returns this class's own field.
     */
    public String getRedirect_uri() {
        return redirect_uri;
    }
}
