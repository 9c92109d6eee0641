package com.att.halox.common.core;

import com.att.halox.common.beans.FNChangePasswordErrorResponseBean;

/**
 * Result of a FirstNet password change: done, or the error reply.
 */
public interface FNChangePasswordListener {
    void onFailed(FNChangePasswordErrorResponseBean fNChangePasswordErrorResponseBean);

    void onSuccess();
}
