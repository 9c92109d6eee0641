/*
 * JSON request for the trust-token state endpoint. Unlike HcasStateRequest it sends no
 * Authorization header, and its body carries the trust token plus device and SDK metadata, read
 * when the body is built.
 */
package com.att.astb.lib.util;

import android.os.Build;
import android.text.TextUtils;

import com.att.astb.lib.constants.IntentConstants;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class TrustTokenStateRequest extends com.dalvarel.YesHttp.core.JsonRequest {
    final TrustTokenStateTask task;

    TrustTokenStateRequest(TrustTokenStateTask task, String url, com.dalvarel.YesHttp.core.ResponseHandler responseHandler, com.dalvarel.YesHttp.core.ErrorListener errorListener, com.dalvarel.YesHttp.core.Request.RequestLogger logger) {
        super(url, responseHandler, errorListener, logger, (short) 2);
        this.task = task;
    }

    @Override
    public final void addHeaders(HashMap map) {
        map.put("Content-Type", "application/json");
        map.put("accept", "application/json");
        String userAgent = DeviceMetadataUtil.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            map.put("User-Agent", DeviceMetadataUtil.getUserAgent());
        }
    }

    @Override
    public final String getJsonBody() {
        TrustTokenStateTask task = this.task;
        JSONObject requestJson = new JSONObject();

        try {
            // halo_trust_token is left out when the token is null or empty; the other fields are
            // put regardless.
            if (!TextUtils.isEmpty(task.trustToken)) {
                requestJson.put("halo_trust_token", task.trustToken);
            }
            requestJson.put("deviceOS", "Android");
            requestJson.put("deviceIdentifier", DeviceMetadataUtil.getDeviceIdentifier());
            requestJson.put("deviceMake", Build.MANUFACTURER);
            requestJson.put("deviceModel", Build.MODEL);
            requestJson.put("deviceType", DeviceMetadataUtil.getDeviceType());
            // SDK_INT is sent as a string, so API level 33 becomes "33".
            requestJson.put("deviceOSVersion", String.valueOf(Build.VERSION.SDK_INT));
            requestJson.put("mkUUID", IntentConstants.mkUUId);
            // Both version fields are fixed literals and must be edited here when the version
            // changes.
            requestJson.put("mkVersion", "1.0.097");
            requestJson.put("mkSDKVersion", "1.0.097");
            requestJson.put("mkLanguage",SystemUtil.getCcLanguage());
        } catch (JSONException e) {
            LogUtil.LogMe("trustTokenStateRequest Error: " + e.getLocalizedMessage());
        }

        // the trust token is masked in the log
        LogUtil.LogMe("HaloCHttpProvider" + "trustTokenStateRequest request body: " + (TextUtils.isEmpty(task.trustToken) ? requestJson.toString() : requestJson.toString().replace(task.trustToken, "***")));

        return requestJson.toString();
    }

    @Override
    public final int getConnectTimeout() {
        // Connect timeout of 60000 ms, that is 60 seconds; the read timeout is not overridden
        // here.
        return 60000;
    }
}
