package com.att.halox.common.core;

import com.att.halox.common.beans.FNForgotPwdErrorResponseBean;

/**
 * Result of a forgotten-password change: done, or the error reply.
 */
public interface ForgotPasswordListener {
    void onFailed(FNForgotPwdErrorResponseBean fNForgotPwdErrorResponseBean);

    void onSuccess();
}
