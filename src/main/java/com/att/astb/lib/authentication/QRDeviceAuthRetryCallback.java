/*
 * Handles a repeated device authentication attempt in the QR code flow, with the same outcomes as
 * QRDeviceAuthCallback. A token goes to QRCodeAuthFlow.handleLoginSuccess, a cancel reports
 * failure, and anything else opens the login screen.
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

final class QRDeviceAuthRetryCallback implements AuthCallback {
    final ShapeSecurity security;

    QRDeviceAuthRetryCallback(ShapeSecurity security) {
        this.security = security;
    }

    @Override
    public final void onFailed(Object args, AuthenticationMethod method) {
        // The text of args is compared with CANCEL_LOGIN_FLOW, ignoring case. A match sends
        // FAILURE with error 5003 and no action to the push listener; no match starts login with
        // the same ShapeSecurity.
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
