package com.att.halox.common.beans;

import android.util.Base64;

import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;

/**
 * What an app's OAuth requests carry: client id and secret, redirect URI, state, nonce, hints,
 * response types and scopes. Each bean makes its own PKCE pair (RFC 7636, S256): the challenge
 * goes with the authorization request, the verifier with the token request.
 */
public class ClientAppInforBean extends BaseRequest {

    private final String clientId_AuthorizeCode;
    private final String clientSecret_AuthorizeCode;
    private final String redirect_uri;
    private final String nonce;
    private final String login_hint;
    private ResponseType[] response_type;
    private final ScopeItem[] scopes;
    private final String id_token_hint;
    private final String code_verifier;
    private final String code_challenge;

    public ClientAppInforBean(String clientId_AuthorizeCode, String clientSecret_AuthorizeCode, String redirect_uri,
                              String state, String nonce, String login_hint, ResponseType[] response_type,
                              ScopeItem[] scopes, String id_token_hint) {
        this.clientId_AuthorizeCode = clientId_AuthorizeCode;
        this.client_id = clientId_AuthorizeCode;
        this.clientSecret_AuthorizeCode = clientSecret_AuthorizeCode;
        this.redirect_uri = redirect_uri;
        this.state = state;
        this.nonce = nonce;
        this.login_hint = login_hint;
        this.response_type = response_type;
        this.scopes = scopes;
        this.id_token_hint = id_token_hint;
        byte[] random = new byte[32];
        new SecureRandom().nextBytes(random);
        this.code_verifier = base64Url(random);
        this.code_challenge = base64Url(sha256(code_verifier));
    }

    private static String base64Url(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static byte[] sha256(String text) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.US_ASCII));
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public String getClientId_AuthorizeCode() {
        return clientId_AuthorizeCode;
    }

    public String getClientSecret_AuthorizeCode() {
        return clientSecret_AuthorizeCode;
    }

    public String getRedirect_uri() {
        return redirect_uri;
    }

    public void setResponse_type(ResponseType[] response_type) {
        this.response_type = response_type;
    }

    /**
     * The response types separated by spaces, e.g. "code id_token"; empty when there are none.
     */
    public String getResponse_typeByString() {
        StringBuilder sb = new StringBuilder();
        if (response_type != null) {
            for (ResponseType type : response_type) {
                if (type != null) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(type.getValue());
                }
            }
        }
        return sb.toString();
    }

    /**
     * The scopes separated by spaces, e.g. "openid profile"; empty when there are none.
     */
    public String getScopesByString() {
        StringBuilder sb = new StringBuilder();
        if (scopes != null) {
            for (ScopeItem scope : scopes) {
                if (scope != null) {
                    if (sb.length() > 0) {
                        sb.append(' ');
                    }
                    sb.append(scope.getValue());
                }
            }
        }
        return sb.toString();
    }

    public String getCode_verifier() {
        return code_verifier;
    }

    public String getCode_challenge() {
        return code_challenge;
    }

    public String getCode_challenge_method() {
        return "S256";
    }

    /**
     * Adds the given entries to the extra parameters of the token request.
     */
    public void buildExtraPostParameters(Map<String, String> params) {
        buildExtraHttpPostDataParameters(params);
    }
}
