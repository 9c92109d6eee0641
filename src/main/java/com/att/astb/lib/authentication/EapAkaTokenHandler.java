/*
 * Handles the asynchronous EAP-AKA token result requested by DeviceAuth.start. On success it
 * forwards the token to DeviceAuth.invokeDeviceAuth as EAP. On failure it logs an EAP_AUTH_FAILURE
 * error, then falls back to SNAP when SNAP is configured and the SIM is ready, and otherwise
 * reports an EAP failure. Exceptions thrown by either continuation are logged and turned into
 * failure callbacks.
 */
package com.att.astb.lib.authentication;

import android.text.TextUtils;

import com.att.astb.lib.util.AuthenticationMethod;
import com.att.astb.lib.login.LoginBootstrap;
import com.att.astb.lib.util.ErrorLogger;
import com.att.astb.lib.util.LogUtil;
import com.att.astb.lib.util.VariableKeeper;
import com.att.astb.lib.util.SystemUtil;
import com.att.halox.common.beans.EapAkaError;
import com.att.halox.common.beans.EapAkaToken;
import com.att.halox.common.core.EapAkaTokenListener;
import com.att.halox.common.utils.HaloXUtils;

import org.json.JSONObject;

import unnamed.LogHelper;

final class EapAkaTokenHandler implements EapAkaTokenListener {

    final DeviceAuth deviceAuth;

    EapAkaTokenHandler(DeviceAuth deviceAuth) {
        this.deviceAuth = deviceAuth;
    }

    @Override
    public void onSuccess(EapAkaToken eapAkaToken) {
        LogUtil.LogMe("Device auth: retrieved EAP token. Invoke device auth with EAP token");
        try {
            DeviceAuth.invokeDeviceAuth(eapAkaToken.getAka_token(), DeviceAuth.DeviceAuthType.EAP, DeviceAuth.getShapeSecurity());
        } catch (Exception e) {
            LogHelper.logException(e, new StringBuilder("Device auth: "));
            DeviceAuth.getListener().onFailed(null, null, null, DeviceAuth.DeviceAuthType.EAP);
        }
    }

    @Override
    public void onFailed(EapAkaError eapAkaError) {
        LogUtil.LogMe("Device auth: failed to retrieve device auth token");
        String deviceAuthError = "";
        // The error message is expected to be JSON. The first word of error_description becomes
        // the logged error, and trid replaces the stored transaction id. If parsing fails,
        // deviceAuthError stays empty.
        if (eapAkaError != null && !TextUtils.isEmpty(eapAkaError.getError_msg())) {
            try {
                JSONObject jsonObject = new JSONObject(eapAkaError.getError_msg());
                deviceAuthError = SystemUtil.getFirstWord(jsonObject.getString("error_description"));
                VariableKeeper.trId = jsonObject.optString("trid", "");
            } catch (Exception ignore) {
            }
        }

        if (TextUtils.isEmpty(VariableKeeper.trId)) {
            VariableKeeper.trId = SystemUtil.generateRandomString();
        }
        // The EAP failure is logged before any fallback, so it is recorded even when SNAP later
        // succeeds.
        ErrorLogger.sendErrorLog(VariableKeeper.trId, "", "EAP_AUTH_FAILURE",
                "", deviceAuthError, "failed to retrieve device auth token", "SDK_FAILURE", "");

        if (DeviceAuth.getAuthMethods().contains(AuthenticationMethod.SNAP) &&
                HaloXUtils.isSIMReady(LoginBootstrap.getContext())) {

            try {
                // retrieveSnapToken is static; here it is reached through the stored instance.
                deviceAuth.retrieveSnapToken();
            } catch (Exception e) {
                LogHelper.logException(e, new StringBuilder("Device auth: "));
                DeviceAuth.getListener().onFailed(null, null, null, DeviceAuth.DeviceAuthType.SNAP);
            }

        } else {
            DeviceAuth.getListener().onFailed(null, null, null, DeviceAuth.DeviceAuthType.EAP);
        }
    }
}
