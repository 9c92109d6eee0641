/*
 * Job that sends the EAP token array, the OS name and the client id as JSON to the SIM-info URL
 * and passes the result to a ResponseCallback. execute builds a text handler, an error listener
 * and an anonymous JsonRequest, then runs the request on a new HttpEngine. Success needs a JSON
 * reply whose status is "success", ignoring case. Every other reply, any parse failure and any
 * transport error goes to onFailed.
 */
package com.att.astb.lib.util;

import android.text.TextUtils;

import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.TextResponseHandler;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SimInfoRequestTask implements Job {
    final String url;
    final ResponseCallback listener;
    /**
     * May be null, in which case the body leaves out the eapToken key.
     */
    final JSONArray eapToken;
    final String clientId;

    SimInfoRequestTask(String urlString, ResponseCallback callback, JSONArray tokenArray, String clientID) {
        this.url = urlString;
        this.listener = callback;
        this.eapToken = tokenArray;
        this.clientId = clientID;
    }

    @Override
    public final void execute() {
        TextResponseHandler textResponseHandler = new TextResponseHandler() {
            @Override
            public final void responseMe(String response) {
                try {
                    LogUtil.LogMe("HaloCHttpProvider" + "getSIMInfoRequest Response: " + response);
                    final JSONObject statusCode = new JSONObject(response);
                    // A missing status key becomes "", so {"status":"SUCCESS"} reaches onSuccess
                    // and {"status":"error"} reaches onFailed with the raw body.
                    String successOrFailure = statusCode.has("status") ? statusCode.getString("status") : "";

                    if (successOrFailure.equalsIgnoreCase("success")) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFailed(response);
                    }
                } catch (Exception e) {
                    // A body that is not JSON reaches onFailed as the exception message only.
                    listener.onFailed(e.getMessage());
                }
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(YesHttpError error) {
                LogUtil.LogMe("HaloCHttpProvider" + "getSIMInfoRequest onErrorResponse: " + error.getMessage());
                listener.onFailed(error.getMessage());
            }
        };

        Request.RequestLogger logProvider = HaloXCommonCore.yeslog;

        JsonRequest jsonRequest = new JsonRequest(url, textResponseHandler, errorListener, logProvider, (short) 2) {

            @Override
            public int getConnectTimeout() {
                // The connect timeout is fixed at 60000, the same value the push authorize task
                // uses.
                return 60000;
            }

            @Override
            public void addHeaders(HashMap headers) {
                headers.put("Content-Type", "application/json");

                // User-Agent is sent only when the device metadata gives a non-empty value.
                if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent()))
                    headers.put("User-Agent", DeviceMetadataUtil.getUserAgent());
            }

            @Override
            public String getJsonBody() {
                JSONObject request = new JSONObject();

                try {
                    if (eapToken != null)
                        request.put("eapToken", eapToken);

                    // deviceOS is always the literal "Android". For clientID, org.json's put with
                    // a null value removes the key, so a null client id leaves clientID out of the
                    // body.
                    request.put("deviceOS", "Android");
                    request.put("clientID", clientId);
                } catch (JSONException e) {
                    // The exception is only logged, and the object still holds whatever keys were
                    // put before it.
                    LogUtil.LogMe("getSIMInfoRequest Error: " + e.getLocalizedMessage());
                }

                // Only the field names are logged; the body carries the EAP token.
                LogUtil.LogMe("HaloCHttpProvider" + "getSIMInfoRequest request body keys: " + request.names());
                return request.toString();
            }
        };

        HttpEngine yesHttpClient = new HttpEngine();
        yesHttpClient.execute(jsonRequest);
    }
}
