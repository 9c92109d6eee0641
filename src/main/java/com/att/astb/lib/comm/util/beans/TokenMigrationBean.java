/*
 * Describes one move of a user's stored sign-in between two client ids: the request values are
 * fixed at construction, while status, error code and error description are written afterwards to
 * record the outcome.
 */
package com.att.astb.lib.comm.util.beans;

/**
 * A request to move a user's saved sign-in from one client id to another, and how it ended.
 */
public class TokenMigrationBean {

    private String errorCode;
    private final String oldClientId;
    private final String newClientId;
    private final String userId;
    private final String userDomain;
    private String status;
    private String errorDesc;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * The four request values are final and cannot change later; all are Strings, so passing them
     * in the wrong order still compiles.
     */
    public TokenMigrationBean(String oldClientId, String newClientId, String userId, String userDomain) {
        this.oldClientId = oldClientId;
        this.newClientId = newClientId;
        this.userId = userId;
        this.userDomain = userDomain;
    }

    public String getNewClientId() {
        return newClientId;
    }

    public String getUserId() {
        return userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }
}
