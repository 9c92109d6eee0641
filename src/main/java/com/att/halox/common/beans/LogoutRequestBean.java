package com.att.halox.common.beans;

/**
 * A request to revoke one token at sign-out: the token, the client, which kind of token it is
 * ("access_token" or "refresh_token") and the client secret.
 */
public class LogoutRequestBean extends BaseRequest {

    public LogoutRequestBean(String token, String client_id, String token_type_hint, String client_secret) {
        this.access_token = token;
        this.client_id = client_id;
        this.token_type_hint = token_type_hint;
        this.client_secret = client_secret;
    }
}
