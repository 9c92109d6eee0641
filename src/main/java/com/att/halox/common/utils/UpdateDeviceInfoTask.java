/*
 * Uploads device and SDK details. It builds a JSON object from the `UpdateInfoBean`'s non-null
 * fields and posts it with bearer-token, user-agent and JSON content-type headers. The target is
 * the bean's URL or the `EnvSelector` device-info endpoint. The `UpdateInfoApiListener` gets
 * `onSuccess` only when the reply's "status" is exactly "success". Any other status, an "error"
 * key, an unparsable body or a transport error leads to `onFailure`, with the raw body, the
 * exception text or the error's localized message.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.UpdateInfoBean;
import com.att.halox.common.core.UpdateInfoApiListener;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogHelper;

/**
 * @ClassName: UpdateDeviceInfoTask
 * @Description: Used to send updateDeviceInfo details
 */
final class UpdateDeviceInfoTask implements com.dalvarel.MyConveyor.core.Job {

    final UpdateInfoBean updateInfo;
    final UpdateInfoApiListener listener;

    UpdateDeviceInfoTask(UpdateInfoBean updateInfo, UpdateInfoApiListener listener) {
        this.updateInfo = updateInfo;
        this.listener = listener;
    }

    @Override
    public void execute() {
        String url = updateInfo.getRequestUrl();
        // `TextUtils.isEmpty` covers both null and "", and either one falls back to the
        // environment endpoint.
        if (TextUtils.isEmpty(url)) {
            // Creates URL of end point
            url = EnvSelector.endPoint.EndPoint4UpdateDeviceInfo();

        }

        com.dalvarel.YesHttp.core.JsonRequest jsonRequest = new com.dalvarel.YesHttp.core.JsonRequest(url, new com.dalvarel.YesHttp.core.TextResponseHandler() {
            @Override
            public void responseMe(String response) {
                final String text = ">>> response of updateDeviceInfo: ";
                LogHelper.sendConcatenatedMessage(text, response, HaloXCommonCore.yeslog);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A "status" key other than "success" is reported to the listener as a failure.
                    if (jsonObject.has("status")) {
                        // The comparison is exact and case-sensitive, so a status of "Success" or
                        // "ok" goes to `onFailure` with the raw body.
                        if (jsonObject.getString("status").equals("success")) {
                            listener.onSuccess();
                        } else {
                            listener.onFailure(response);
                        }
                    } else if (jsonObject.has("error")) {
                        // A body with neither key leads to no listener call.
                        listener.onFailure(response.toString());
                    }
                } catch (JSONException e) {
                    listener.onFailure(e.toString());
                }
            }
        }, new com.dalvarel.YesHttp.core.ErrorListener() {
            @Override
            public void onError(YesHttpError error) {
                String errorMsg = ">>> error in updateDeviceInfo: ";
                HaloXCommonCore.yeslog.debug(errorMsg + error.getMessage());
                // The localized message is passed here, where the self-approval jobs pass the
                // error's `toString`.
                listener.onFailure(error.getLocalizedMessage());
            }
        }, HaloXCommonCore.yeslog, (short) 2) {

            private final JSONObject jsonBody = new JSONObject();

            @Override
            public void addHeaders(HashMap headers) {
                headers.put("Content-Type", "application/json");
                // A null access token is concatenated as-is and gives "bearer null". The user
                // agent is put even when null.
                headers.put("Authorization", "bearer " + updateInfo.getAccessToken());
                headers.put("User-Agent", updateInfo.getUserAgent());
            }

            @Override
            public String getJsonBody() {

                // Runs only while the object is empty, so the body is built once and reused. Each
                // of the twelve fields is added only when non-null: a bean with just `deviceOS`
                // and `pushToken` set yields a two-key object, and with every field null, "{}" is
                // sent on each call.
                if (jsonBody.length() == 0) {
                    try {
                        if (updateInfo.getDeviceIMSI() != null)
                            jsonBody.put("deviceIMSI", updateInfo.getDeviceIMSI());
                        if (updateInfo.getDeviceMake() != null)
                            jsonBody.put("deviceMake", updateInfo.getDeviceMake());
                        if (updateInfo.getDeviceModel() != null)
                            jsonBody.put("deviceModel", updateInfo.getDeviceModel());
                        if (updateInfo.getDeviceType() != null)
                            jsonBody.put("deviceType", updateInfo.getDeviceType());
                        if (updateInfo.getDeviceIdentifier() != null)
                            jsonBody.put("deviceIdentifier", updateInfo.getDeviceIdentifier());
                        if (updateInfo.getDeviceOS() != null)
                            jsonBody.put("deviceOS", updateInfo.getDeviceOS());
                        if (updateInfo.getDeviceOSVersion() != null)
                            jsonBody.put("deviceOSVersion", updateInfo.getDeviceOSVersion());
                        if (updateInfo.getPushToken() != null)
                            jsonBody.put("pushToken", updateInfo.getPushToken());
                        if (updateInfo.getMkUUID() != null)
                            jsonBody.put("mkUUID", updateInfo.getMkUUID());
                        if (updateInfo.getMkVersion() != null)
                            jsonBody.put("mkVersion", updateInfo.getMkVersion());
                        if (updateInfo.getMkSDKVersion() != null)
                            jsonBody.put("mkSDKVersion", updateInfo.getMkSDKVersion());
                        if (updateInfo.getMkLanguage() != null)
                            jsonBody.put("mkLanguage", updateInfo.getMkLanguage());
                    } catch (JSONException e) {
                        // A `JSONException` from any put skips the remaining fields. Keys added
                        // before it stay in the object and are sent.
                        LogUtils.e("JSONException in runSvcLogic", e.getMessage());
                    }

                    if (jsonBody == null) {
                        throw new IllegalArgumentException("parameter is null in AuthsvcLogic!");
                    }

                }
                return jsonBody.toString();
            }
        };
        // using http engine to execute the jsonRequest
        com.dalvarel.YesHttp.core.HttpEngine httpEngine = new com.dalvarel.YesHttp.core.HttpEngine();
        httpEngine.execute(jsonRequest);
    }
}
