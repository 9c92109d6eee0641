/*
 * Receives the outcome of a QR code sign-in. Any failure, whatever its source or method, reports
 * FAILURE with SDKError 5003 and no action to the push listener. A token goes to
 * QRCodeAuthFlow.handleLoginSuccess with the stored ShapeSecurity.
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

final class QRSignInFailureCallback implements AuthCallback {
    final ShapeSecurity security;

    QRSignInFailureCallback(ShapeSecurity security) {
        this.security = security;
    }

    @Override
    public final void onFailed(Object tokenSource, AuthenticationMethod method) {
        LogUtil.LogMe("HaloCQRCodeAuth: Sign in error!");

        // Unlike the device-auth callbacks, there is no fallback to the login screen here; the
        // flow ends with this response.
        QRCodeAuthFlow.getPushListener().onResponse(HaloCPushStatus.FAILURE,
                QRCodeAuthFlow.getPushType(), HaloCPushAction.NONE, new SDKError("5003", "Sign in error!"));
    }

    @Override
    public final void onSuccess(Token token, Context context) {
        QRCodeAuthFlow.handleLoginSuccess(token, context, security);
    }
}
