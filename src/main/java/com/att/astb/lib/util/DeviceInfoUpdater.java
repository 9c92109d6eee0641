/*
 * Runs as a MyConveyor job that posts a device's metadata as JSON and only logs the outcome.
 * execute creates an HttpEngine, a text handler that inspects the reply's status field, an error
 * listener, and an anonymous JsonRequest. That request's header and body hooks read from the
 * UpdateDeviceInfoBean. The request is then handed to the engine, and no result is returned to the
 * caller.
 */
package com.att.astb.lib.util;

import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.UpdateDeviceInfoBean;
import com.att.astb.lib.comm.util.handler.DeviceInfoCallback;
import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceInfoUpdater implements com.dalvarel.MyConveyor.core.Job {
    /**
     * Passed unchanged as the first JsonRequest constructor argument; the Authorization header
     * uses the bean's own token instead.
     */
    final String accessToken;
    final DeviceInfoCallback responseHandler;
    final UpdateDeviceInfoBean deviceInfo;

    DeviceInfoUpdater(String str, DeviceInfoCallback handler, UpdateDeviceInfoBean updateDeviceInfoBean) {
        this.accessToken = str;
        this.responseHandler = handler;
        this.deviceInfo = updateDeviceInfoBean;
    }

    @Override
    public final void execute() {
        com.dalvarel.YesHttp.core.HttpEngine himHttpEngine = new com.dalvarel.YesHttp.core.HttpEngine();
        com.dalvarel.YesHttp.core.TextResponseHandler rh = new com.dalvarel.YesHttp.core.TextResponseHandler() {
            @Override
            public final void responseMe(String result) {
                try {
                    JSONObject jo;
                    LogUtil.LogMe("HaloCHttpProviderupdateDeviceInfoRequest Response: " + result);
                    jo = new JSONObject(result);
                    // A missing status becomes "", which falls to the failure branch; the test is
                    // a case-insensitive substring match, so "success" or "PARTIAL_SUCCESS" both
                    // count as success.
                    String status = jo.has("status") ? jo.getString("status") : "";
                    if (status.toUpperCase().contains("SUCCESS")) {
                        LogUtil.LogMe("DI_CHECKUpdate Device Info Success - " + result);
                        return;
                    } else {
                        LogUtil.LogMe("DI_CHECKUpdate Device Info Failure");
                        return;
                    }
                } catch (Exception e) {
                    // A body that is not JSON makes the JSONObject constructor throw, and this is
                    // logged the same way as a non-success status; nothing is passed on.
                    LogUtil.LogMe("DI_CHECKUpdate Device Info Failure");
                }
            }
        };
        com.dalvarel.YesHttp.core.ErrorListener el = new com.dalvarel.YesHttp.core.ErrorListener() {
            @Override
            public final void onError(YesHttpError e) {
                // Transport and HTTP errors are only logged; the stored DeviceInfoCallback is not
                // called here.
                LogUtil.LogMe("HaloCHttpProviderupdateDeviceInfoRequest onErrorResponse: " + e.getMessage());
                LogUtil.LogMe("DI_CHECKUpdate Device Info Failure");
            }
        };
        com.dalvarel.YesHttp.core.JsonRequest himJsonRequest = new com.dalvarel.YesHttp.core.JsonRequest(accessToken, rh, el, HaloXCommonCore.yeslog, (short) 2) {

            @Override
            public final int getConnectTimeout() {
                // Fixed at 3000 ms for connecting; the read timeout is not overridden, so the base
                // request's value applies.
                return 3000;
            }

            @Override
            public final void addHeaders(HashMap headers) {
                headers.put("Content-Type", "application/json");
                headers.put("accept", "application/json");
                // Built from the bean's token with a lowercase "bearer " prefix, so a null token
                // produces the text "bearer null".
                headers.put("Authorization", "bearer " + deviceInfo.getAccessToken());
                // User-Agent is set only when the helper returns a non-empty value; otherwise the
                // header is left out.
                if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent())) {
                    headers.put("User-Agent", DeviceMetadataUtil.getUserAgent());
                }
            }

            // JSON body holding only the device fields that are set
            @Override
            public final String getJsonBody() {
                JSONObject parameters = new JSONObject();
                try {
                    // Each field is added only when it is non-null, so empty strings are still
                    // sent, and a server sees just the keys that were set.
                    if (deviceInfo.getDeviceIdentifier() != null) {
                        parameters.put("deviceIdentifier", deviceInfo.getDeviceIdentifier());
                    }
                    if (deviceInfo.getDeviceOS() != null) {
                        parameters.put("deviceOS", deviceInfo.getDeviceOS());
                    }
                    if (deviceInfo.getPushToken() != null) {
                        parameters.put("pushToken", deviceInfo.getPushToken());
                    }
                    if (deviceInfo.getDeviceMake() != null) {
                        parameters.put("deviceMake", deviceInfo.getDeviceMake());
                    }
                    if (deviceInfo.getDeviceModel() != null) {
                        parameters.put("deviceModel", deviceInfo.getDeviceModel());
                    }
                    if (deviceInfo.getDeviceType() != null) {
                        parameters.put("deviceType", deviceInfo.getDeviceType());
                    }
                    if (deviceInfo.getDeviceOSVersion() != null) {
                        parameters.put("deviceOSVersion", deviceInfo.getDeviceOSVersion());
                    }
                    if (deviceInfo.getMkUUID() != null) {
                        parameters.put("mkUUID", deviceInfo.getMkUUID());
                    }
                    if (deviceInfo.getMkVersion() != null) {
                        parameters.put("mkVersion", deviceInfo.getMkVersion());
                    }
                    if (deviceInfo.getMkSDKVersion() != null) {
                        parameters.put("mkSDKVersion", deviceInfo.getMkSDKVersion());
                    }
                    if (deviceInfo.getMkLanguage() != null){
                        parameters.put("mkLanguage", deviceInfo.getMkLanguage());
                    }
                    // The token arrays go under the singular keys "eapToken" and "mspToken".
                    if (deviceInfo.getEapTokenArray() != null){
                        parameters.put("eapToken", deviceInfo.getEapTokenArray());
                    }
                    if (deviceInfo.getMspTokenArray() != null){
                        parameters.put("mspToken", deviceInfo.getMspTokenArray());
                    }
                } catch (JSONException e) {
                    LogUtil.LogMe("updateDeviceInfoRequest Error: " + e.getLocalizedMessage());
                }
                // Logs only key names, not values; names() gives null when no field was set, and
                // the body is then "{}".
                LogUtil.LogMe("HaloCHttpProviderupdateDeviceInfoRequest request body keys: " + parameters.names());
                return parameters.toString();
            }
        };
        // The outcome reaches only the log, through rh and el.
        himHttpEngine.execute(himJsonRequest);
    }
}
