package com.att.halox.common.core;

import com.att.halox.common.beans.SelfApprovalResponseBean;

/**
 * Result of sending a self-approval push: the reply, or the error.
 */
public interface SelfApprovalPushListener {
    void onFailure(String string);

    void onSuccess(SelfApprovalResponseBean selfApprovalResponseBean);
}
