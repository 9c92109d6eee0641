/*
 * Marks a class with EndPointOverWriter and holds four private endpoint strings: revoke,
 * authorize, token and a base address. No methods read these fields in this class.
 */
package com.att.halox.EndpointOverWriter.beans;

import com.dalvarel.IProtocol.protocol.EndPointOverWriter;

@EndPointOverWriter
public class GlobalUniqueEndpointsPlugin {
    /** HALOC Server definition */
    private String HALOC_revoke_PROD = "https://oidc.idp.login.example/mga/sps/oauth/oauth20/revoke";
    private String HALOC_authorize_PROD = "https://oidc.idp.login.example/mga/sps/authsvc";
    private String HALOC_token_PROD = "https://oidc.idp.login.example/mga/sps/oauth/oauth20/token";
    private String SnapApi_PROD = "https://snap.mobile.example";
}
