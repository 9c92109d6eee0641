package com.att.astb.lib.comm.util.beans;

/**
 * Options of a device sign-in request: the client id and the redirect URI to use instead of the
 * current ones; either may be left empty.
 */
public class AuthenticationRequest {
    public String clientID;
    public String redirectURI;
}
