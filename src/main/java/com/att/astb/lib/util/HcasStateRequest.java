/*
 * JSON request for the state endpoint that reads the access token and device code from its
 * HcasStateTask when headers and body are built. It sends a bearer Authorization header and a body
 * with device_code and deviceOS.
 */
package com.att.astb.lib.util;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class HcasStateRequest extends com.dalvarel.YesHttp.core.JsonRequest {
    final HcasStateTask task;

    HcasStateRequest(HcasStateTask task, String url, com.dalvarel.YesHttp.core.ResponseHandler responseHandler, com.dalvarel.YesHttp.core.ErrorListener errorListener, com.dalvarel.YesHttp.core.Request.RequestLogger logger) {
        super(url, responseHandler, errorListener, logger, (short) 2);
        this.task = task;
    }

    @Override
    public final void addHeaders(HashMap map) {
        map.put("Content-Type", "application/json");
        map.put("accept", "application/json");
        // pushData and its access token must be set; a null pushData fails at this line.
        map.put("Authorization", "bearer " + task.pushData.getAccessToken());
        String userAgent = DeviceMetadataUtil.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            map.put("User-Agent", DeviceMetadataUtil.getUserAgent());
        }
    }

    @Override
    public final String getJsonBody() {
        HcasStateTask task = this.task;
        JSONObject requestJson = new JSONObject();

        try {
            // device_code is left out when the code is null or empty, so the body can hold only
            // the deviceOS field.
            if (!TextUtils.isEmpty(task.deviceCode)) {
                requestJson.put("device_code", task.deviceCode);
            }
            requestJson.put("deviceOS", "Android");
        } catch (JSONException e) {
            LogUtil.LogMe("hcasStateRequest Error: " + e.getLocalizedMessage());
        }

        // the device code is masked in the log
        LogUtil.LogMe("HaloCHttpProvider" + "hcasStateRequest request body: " + (TextUtils.isEmpty(task.deviceCode) ? requestJson.toString() : requestJson.toString().replace(task.deviceCode, "***")));
        return requestJson.toString();
    }

    @Override
    public final int getConnectTimeout() {
        // Connect timeout of 60000 ms, that is 60 seconds; the read timeout is not overridden
        // here.
        return 60000;
    }
}
