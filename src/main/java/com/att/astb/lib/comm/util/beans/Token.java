/*
 * Holds everything one sign-in gave a user as plain mutable state: the access, refresh and id
 * tokens, the client and account they belong to, how the user authenticated, and an error code and
 * message. Each field is set one at a time through its own setter, so any reference may still be
 * null, and kms still false, when read. Instances are Java-serializable, so adding, removing or
 * retyping a field changes the serialized form that stored copies were written with.
 */
package com.att.astb.lib.comm.util.beans;

import com.att.astb.lib.sso.model.UserInfo.AuthenticationType;
import com.att.astb.lib.util.AuthenticationMethod;


/**
 * The tokens one sign-in gave a user, with how the user signed in.
 */
public class Token implements java.io.Serializable {
    /**
     * The only public field, read and written directly rather than through an accessor.
     */
    public String userGroups;
    private String tokenValue;
    private String userId;
    /**
     * Defaults to false until setKms is called.
     */
    private boolean kms;
    private String refresh_token;
    private String id_token;
    private String token_type;
    /**
     * Kept as the text it arrived as; nothing here parses it into a number.
     */
    private String expires_in;
    private String scope;
    private String state;
    private String clientID;
    private String serviceInfo;
    private String accountType;
    /**
     * authNType and authNMethod are set independently; neither is derived from the other.
     */
    private AuthenticationType authNType;
    private AuthenticationMethod authNMethod;
    private String CTN;
    private String accessId;
    private String realUser;
    private String error_code;
    private String error_msg;

    /**
     * Leaves every reference null and kms false; the caller fills the fields through the setters.
     */
    public Token() {
    }

    /**
     * Sets only the token value and user id; every other field keeps its default, e.g. new
     * Token("abc", "u1").getRefresh_token() is null.
     */
    public Token(String tokenValue, String userId) {
        this.tokenValue = tokenValue;
        this.userId = userId;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isKms() {
        return kms;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getId_token() {
        return id_token;
    }

    public String getClientID() {
        return clientID;
    }

    public String getServiceInfo() {
        return serviceInfo;
    }

    public String getAccountType() {
        return accountType;
    }

    public AuthenticationType getAuthNType() {
        return authNType;
    }

    public AuthenticationMethod getAuthNMethod() {
        return authNMethod;
    }

    public String getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setKms(boolean kms) {
        this.kms = kms;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setClientID(String clientID) {
        this.clientID = clientID;
    }

    public void setServiceInfo(String serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public void setAuthNType(AuthenticationType authNType) {
        this.authNType = authNType;
    }

    public void setAuthNMethod(AuthenticationMethod authNMethod) {
        this.authNMethod = authNMethod;
    }

    public void setCTN(String CTN) {
        this.CTN = CTN;
    }

    public void setAccessId(String accessId) {
        this.accessId = accessId;
    }

    public void setRealUser(String realUser) {
        this.realUser = realUser;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
