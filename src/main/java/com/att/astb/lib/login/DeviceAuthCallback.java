/*
 * Adapts device authentication results to the client's AuthenticationResponse. A success becomes a
 * DeviceUserInfo built from the response's ctn_id and access token. A failure becomes an SDKError
 * that is passed to the client and then logged with the shared transaction values.
 */
package com.att.astb.lib.login;

import android.text.TextUtils;

import com.att.astb.lib.authentication.DeviceAuth;
import com.att.astb.lib.authentication.DeviceAuthListener;
import com.att.astb.lib.comm.util.beans.DeviceUserInfo;
import com.att.astb.lib.comm.util.handler.AuthenticationResponse;
import com.att.astb.lib.exceptions.SDKError;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.VariableKeeper;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;

import org.json.JSONObject;

/**
 * Maps the device authentication result to the client's AuthenticationResponse.
 */
final class DeviceAuthCallback implements DeviceAuthListener {

    final AuthenticationResponse authenticationResponse;

    DeviceAuthCallback(AuthenticationResponse authenticationResponse) {
        this.authenticationResponse = authenticationResponse;
    }

    @Override
    public void onSuccess(AuthsvcResponse tk, JSONObject responseObject, DeviceAuth.DeviceAuthType deviceAuthType) {
        // If the response has no ctn_id, the CTN is an empty string rather than null.
        String ctnId = responseObject.optString("ctn_id", "");
        String accessToken = tk.getAccess_token();
        DeviceUserInfo userInfo = new DeviceUserInfo(ctnId, accessToken);
        authenticationResponse.onSuccess(userInfo);
    }

    @Override
    public void onFailed(AuthsvcError error, JSONObject debugJSON, String code, DeviceAuth.DeviceAuthType authType) {
        // The generic 3002 error is kept whenever the device auth layer passes a null or empty
        // code.
        SDKError sdkError = new SDKError("3002", "Unable to perform device authentication", "DEVICE_AUTH_FAILED");
        if (!TextUtils.isEmpty(code)) {
            sdkError = new SDKError(code,
                    androidx.arch.core.executor.d.e(code),
                    androidx.arch.core.executor.d.a(code));
        }

        authenticationResponse.onFailure(sdkError);
        // Logging happens after the client callback and uses the trId and iam_on values held in
        // VariableKeeper at that moment.
        ErrorLogger.sendErrorLog(VariableKeeper.trId, VariableKeeper.iam_on, "THIRD_PARTY_AUTH_FAILURE", "", sdkError.getError_code(), sdkError.getError_description(), "SDK_FAILURE", "");
    }

}
