package com.att.halox.common.beans;

/**
 * The Self Approval Response Bean the HaloX calls hand back, with the values its callers read.
 */
public class SelfApprovalResponseBean {

    private String result;
    private String authReqId;

    public SelfApprovalResponseBean(String result, String authReqId) {
        this.result = result;
        this.authReqId = authReqId;
    }
}
