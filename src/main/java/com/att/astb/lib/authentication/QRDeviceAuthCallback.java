/*
 * Receives the result of device authentication in the QR code flow. Success passes the token and
 * context to QRCodeAuthFlow.handleLoginSuccess, and failure either reports a cancelled sign-in or
 * falls back to the login screen.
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

final class QRDeviceAuthCallback implements AuthCallback {
    final ShapeSecurity security;

    QRDeviceAuthCallback(ShapeSecurity security) {
        this.security = security;
    }

    @Override
    public final void onFailed(Object args, AuthenticationMethod method) {
        // Only the text CANCEL_LOGIN_FLOW, in any letter case, ends the flow with a FAILURE
        // response carrying SDKError 5003; every other failure opens QRCodeAuthFlow.startLogin
        // instead.
        if (args.toString().equalsIgnoreCase("CANCEL_LOGIN_FLOW")) {
            QRCodeAuthFlow.getPushListener().onResponse(HaloCPushStatus.FAILURE,
                    QRCodeAuthFlow.getPushType(), HaloCPushAction.NONE, new SDKError("5003", "Sign in error!"));
        } else {
            LogUtil.LogMe("HaloCQRCodeAuth: Device auth unsuccessful. Display Login screen!");
            QRCodeAuthFlow.startLogin(security);
        }
    }

    @Override
    public final void onSuccess(Token token, Context context) {
        LogUtil.LogMe("HaloCQRCodeAuth: Device auth successful");
        QRCodeAuthFlow.handleLoginSuccess(token, context, security);
    }
}
