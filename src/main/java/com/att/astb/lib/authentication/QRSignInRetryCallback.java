/*
 * Handles the result of a repeated QR code sign-in attempt in the same way as
 * QRSignInFailureCallback. Success is passed to QRCodeAuthFlow.handleLoginSuccess, and every
 * failure ends the flow.
 */
package com.att.astb.lib.authentication;

import android.content.Context;

import com.att.astb.lib.comm.util.beans.Token;
import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.constants.HaloCPushAction;
import com.att.astb.lib.constants.HaloCPushStatus;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.util.LogUtil;

final class QRSignInRetryCallback implements AuthCallback {
    final ShapeSecurity security;

    QRSignInRetryCallback(ShapeSecurity security) {
        this.security = security;
    }

    @Override
    public final void onFailed(Object tokenSource, AuthenticationMethod method) {
        LogUtil.LogMe("HaloCQRCodeAuth: Sign in error!");

        // The failure arguments are not inspected. The push listener always receives FAILURE, the
        // current push type, HaloCPushAction.NONE and error 5003.
        QRCodeAuthFlow.getPushListener().onResponse(HaloCPushStatus.FAILURE,
                QRCodeAuthFlow.getPushType(), HaloCPushAction.NONE, new SDKError("5003", "Sign in error!"));
    }

    @Override
    public final void onSuccess(Token token, Context context) {
        QRCodeAuthFlow.handleLoginSuccess(token, context, security);
    }
}
