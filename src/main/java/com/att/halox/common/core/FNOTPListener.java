package com.att.halox.common.core;

import com.att.halox.common.beans.FNForgotPwdErrorResponseBean;

/**
 * Result of sending a FirstNet one-time code: done, or the error reply.
 */
public interface FNOTPListener {
    void onFailed(FNForgotPwdErrorResponseBean fNForgotPwdErrorResponseBean);

    void onSuccess();
}
