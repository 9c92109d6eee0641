/*
 * Sends a single "SFD_OFF" operation. execute builds a JSON request with a bearer token to the
 * configured endpoint and runs it on a new HttpEngine. Both outcomes end in listener.onComplete
 * with a String: the response body on success, or the error's message on failure. The listener
 * therefore cannot tell the two apart by the call alone.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.RegisterSFDeviceListener;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.TextResponseHandler;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;

/**
 * Job that POSTs an "SFD_OFF" operation with a bearer token; listener must not be null, since
 * both paths call it.
 */
final class RegisterSFDeviceTask implements Job {

    final String authToken;
    final RegisterSFDeviceListener listener;

    RegisterSFDeviceTask(String authToken , RegisterSFDeviceListener listener) {
        this.listener = listener;
        this.authToken = authToken;
    }

    @Override
    public final void execute() {

        String endPoint = EnvSelector.endPoint.EndPoint4RegisterSFDevice();

        JsonRequest request = new JsonRequest(endPoint,
                new TextResponseHandler() {
                    @Override
                    public final void responseMe(String response) {
                        LogUtil.sendConcatenatedMessage(">>> response of registerSFDevice: ", response, HaloXCommonCore.yeslog);
                        listener.onComplete(response);
                    }
                },
                new ErrorListener() {
                    @Override
                    public final void onError(YesHttpError e1) {
                        HaloXCommonCore.yeslog.info(">>> error in registerSFDevice: " + e1.getMessage());
                        listener.onComplete(e1.getMessage());
                    }
                },HaloXCommonCore.yeslog, (short) 2) {
            // Filled on the first getJsonBody call and reused afterwards. The length check keeps
            // opType from being written again on later calls.
            private final JSONObject jsonBody = new JSONObject();

            @Override
            public final void addHeaders(HashMap headers) {
                headers.put("Content-Type", "application/json");
                // A null authToken gives "bearer null" by string concatenation. Only these two
                // headers are set here.
                headers.put("Authorization", "bearer " + authToken);
            }

            @Override
            public final String getJsonBody() {
                if (jsonBody.length() == 0) {
                    try {
                        jsonBody.put("opType", "SFD_OFF");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (jsonBody == null) {
                        throw new IllegalArgumentException("parameter is null in AuthsvcLogic!");
                    }
                }
                return jsonBody.toString();
            }
        };

        HttpEngine httpEngine = new HttpEngine();
        httpEngine.execute(request);

    }

}
