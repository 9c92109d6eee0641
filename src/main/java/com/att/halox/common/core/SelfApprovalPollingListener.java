package com.att.halox.common.core;

/**
 * Result of polling a self-approval request: the reply, or the error.
 */
public interface SelfApprovalPollingListener {
    void onFailure(String string);

    void onSuccess(String string);
}
