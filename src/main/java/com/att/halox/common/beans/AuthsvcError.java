/*
 * Describes a failed sign-in. The five fields marked @JSONField are the ones the JSON mapping
 * reads; the six-argument constructor sets them directly together with the header map. The headers
 * and the full reply text have no JSON mark, so they come only from that constructor and from
 * setFullFailedResponse.
 */
package com.att.halox.common.beans;

import com.dalvarel.IProtocol.json.JSONClass;
import com.dalvarel.IProtocol.json.JSONField;

import java.util.Map;

/**
 * A failed sign-in: the OAuth error and its description, read from the reply or made by the SDK,
 * with the request's client id and state, the code, the reply's headers and its full text.
 */
@JSONClass
public class AuthsvcError {

    @JSONField
    private String client_id;
    @JSONField
    private String state;
    @JSONField
    private String error;
    @JSONField
    private String error_description;
    @JSONField
    private String error_code;

    /**
     * The constructor takes a raw Map, so nothing checks that its keys and values are strings.
     */
    private Map<String, String> httpResponseHeader;
    /**
     * Not part of toString, so printing this error never shows the full reply text.
     */
    private String fullFailedResponse;

    /**
     * Leaves every field null until they are filled.
     */
    public AuthsvcError() {
    }

    public AuthsvcError(String client_id, String state, String error, String error_description, String error_code, Map httpResponseHeader) {
        this.client_id = client_id;
        this.state = state;
        this.error = error;
        this.error_description = error_description;
        this.error_code = error_code;
        this.httpResponseHeader = httpResponseHeader;
    }

    public String getState() {
        return state;
    }

    public String getError() {
        return error;
    }

    public String getError_description() {
        return error_description;
    }

    /**
     * The description and the code can be replaced after the error is built, while error, state
     * and client id cannot.
     */
    public void setError_description(String error_description) {
        this.error_description = error_description;
    }

    public String getError_code() {
        return error_code;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public Map<String, String> getHttpResponseHeader() {
        return httpResponseHeader;
    }

    public void setFullFailedResponse(String fullFailedResponse) {
        this.fullFailedResponse = fullFailedResponse;
    }

    @Override
    public String toString() {
        // Headers and the full reply text are left out.
        return "AuthsvcError{client_id=" + client_id + ", state=" + state + ", error=" + error + ", error_description=" + error_description + ", error_code=" + error_code + "}";
    }
}
