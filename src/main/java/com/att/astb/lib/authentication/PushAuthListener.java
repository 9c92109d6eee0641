/*
 * Feeds device auth results into the push-authentication flow. Either outcome records the EAP
 * success flag and the ID token in PushAuthFlow's push data, then continues with
 * loginWithSavedUsers using the stored ShapeSecurity.
 */
package com.att.astb.lib.authentication;

import com.att.astb.lib.comm.util.handler.ShapeSecurity;
import com.att.astb.lib.util.LogUtil;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;

import org.json.JSONObject;

final class PushAuthListener implements DeviceAuthListener {

    final ShapeSecurity security;

    PushAuthListener(ShapeSecurity security) {
        this.security = security;
    }

    @Override
    public void onSuccess(AuthsvcResponse authsvcResponse, JSONObject idToken, DeviceAuth.DeviceAuthType authType) {
        // A null response is ignored, so neither the push data nor the saved-user login is
        // touched.
        if (authsvcResponse != null) {
            LogUtil.LogMe("HaloCPushAuth: " + authType + " Success");
            PushAuthFlow.getPushData().setEAPSuccess(true);
            PushAuthFlow.getPushData().setEapIdToken(authsvcResponse.getId_token());
            PushAuthFlow.loginWithSavedUsers(security);
        }
    }

    @Override
    public void onFailed(AuthsvcError response, JSONObject idToken, String error, DeviceAuth.DeviceAuthType authType) {
        // A failure clears the stored ID token to an empty string, so later steps see no device
        // auth result.
        LogUtil.LogMe("HaloCPushAuth: EAP or SNAP Failure");
        PushAuthFlow.getPushData().setEAPSuccess(false);
        PushAuthFlow.getPushData().setEapIdToken("");
        PushAuthFlow.loginWithSavedUsers(security);
    }
}
