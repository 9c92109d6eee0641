package com.att.astb.lib.comm.util.beans;

/**
 * What a step-up sign-in carries from one screen to the next: its state token and user, transaction id and operation.
 */
public class StepUpBean {

    private String stateUserId;
    private String stateToken;
    private String trID;
    private String opType;

    public String getStateUserId() {
        return stateUserId;
    }

    public void setStateUserId(String stateUserId) {
        this.stateUserId = stateUserId;
    }

    public String getStateToken() {
        return stateToken;
    }

    public void setStateToken(String stateToken) {
        this.stateToken = stateToken;
    }

    public String getTrID() {
        return trID;
    }

    public void setTrID(String trID) {
        this.trID = trID;
    }

    public String getOpType() {
        return opType;
    }

    public void setOpType(String opType) {
        this.opType = opType;
    }
}
