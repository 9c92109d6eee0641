package com.att.halox.common.beans;

/**
 * A SNAP request: the action asked for, its request id, the application's id and origin, and a
 * nonce.
 */
public class SnapApiRequestBean extends BaseRequest {

    private final String action;
    private final int requestId;
    private final String applicationId;
    private final String origin;
    private final String nonce;

    public SnapApiRequestBean(String action, int requestId, String applicationId, String origin, String nonce) {
        this.action = action;
        this.requestId = requestId;
        this.applicationId = applicationId;
        this.origin = origin;
        this.nonce = nonce;
    }

    public String getAction() {
        return action;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getNonce() {
        return nonce;
    }
}
