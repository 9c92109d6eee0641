/*
 * Holds a successful sign-in reply. The eight fields marked @JSONField hold the tokens, the
 * authorization code, scope and state, all as strings. The header map and the full reply text
 * carry no JSON mark and are filled through their setters. The token fields have getters only.
 */
package com.att.halox.common.beans;

import com.dalvarel.IProtocol.json.JSONClass;
import com.dalvarel.IProtocol.json.JSONField;

import java.util.Map;

/**
 * A successful sign-in reply: the tokens or the authorization code, read from the reply's JSON or
 * redirect parameters, with the reply's headers and its full text.
 */
@JSONClass
public class AuthsvcResponse {

    @JSONField
    private String access_token;
    @JSONField
    private String id_token;
    @JSONField
    private String refresh_token;
    @JSONField
    private String token_type;
    /**
     * Kept as text, so a caller that needs a number of seconds must parse it, e.g. "3600" into
     * 3600.
     */
    @JSONField
    private String expires_in;
    @JSONField
    private String scope;
    @JSONField
    private String state;
    @JSONField
    private String code;

    private Map<String, String> httpResponseHeader;
    private String fullSuccessResponse;

    public String getAccess_token() {
        return access_token;
    }

    public String getId_token() {
        return id_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public String getScope() {
        return scope;
    }

    public String getState() {
        return state;
    }

    public String getCode() {
        return code;
    }

    public Map<String, String> getHttpResponseHeader() {
        return httpResponseHeader;
    }

    /**
     * Accepts a raw Map, so nothing checks that its entries are strings.
     */
    public void setHttpResponseHeader(Map httpResponseHeader) {
        this.httpResponseHeader = httpResponseHeader;
    }

    public String getFullSuccessResponse() {
        return fullSuccessResponse;
    }

    public void setFullSuccessResponse(String fullSuccessResponse) {
        this.fullSuccessResponse = fullSuccessResponse;
    }

    /**
     * The tokens are left out.
     */
    @Override
    public String toString() {
        // The code, the headers and the full reply text are not printed either.
        return "AuthsvcResponse{token_type=" + token_type + ", expires_in=" + expires_in + ", scope=" + scope + ", state=" + state + "}";
    }
}
