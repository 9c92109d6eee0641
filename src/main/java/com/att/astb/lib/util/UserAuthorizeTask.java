/*
 * Job that sends the push data's tokens as a JSON body to requestUrl, with a bearer Authorization
 * header built from the push data's access token. execute builds the response handler, error
 * listener and request inline, so all three close over this task's fields. The response counts as
 * success only when its status field equals success, ignoring case. Anything else, including an
 * unparsable body, is reported through onFailed.
 */
package com.att.astb.lib.util;

import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class UserAuthorizeTask implements com.dalvarel.MyConveyor.core.Job {
    final String requestUrl;
    final ResponseCallback callback;
    final PushDataBean pushData;

    UserAuthorizeTask(PushDataBean pushData, ResponseCallback callback, String requestUrl) {
        this.requestUrl = requestUrl;
        this.callback = callback;
        this.pushData = pushData;
    }

    @Override
    public final void execute() {
        com.dalvarel.YesHttp.core.TextResponseHandler responseListener = new com.dalvarel.YesHttp.core.TextResponseHandler() {
            @Override
            public final void responseMe(String response) {
                UserAuthorizeTask task = UserAuthorizeTask.this;

                try {
                    LogUtil.LogMe("HaloCHttpProvider" + "userAuthorizeRequest Response: " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Defaults to empty, so a response without a status ends in onFailed;
                    // equalsIgnoreCase lets SUCCESS or Success pass.
                    String status = "";
                    if (jsonObject.has("status")) {
                        status = jsonObject.getString("status");
                    }

                    if (status.equalsIgnoreCase("success")) {
                        task.callback.onSuccess(response);
                    } else {
                        task.callback.onFailed(response);
                    }
                } catch (Exception e) {
                    task.callback.onFailed(e.getMessage());
                }
            }
        };
        // Transport or HTTP errors are logged and passed to callback.onFailed with the error
        // message.
        com.dalvarel.YesHttp.core.ErrorListener errorListener = new com.dalvarel.YesHttp.core.ErrorListener() {

            @Override
            public void onError(YesHttpError error) {
                LogUtil.LogMe("HaloCHttpProvider" + "userAuthorizeRequest onErrorResponse: " + error.getMessage());
                callback.onFailed(error.getMessage());
            }

        };
        com.dalvarel.YesHttp.core.JsonRequest userAuthorizeJsonRequest = new com.dalvarel.YesHttp.core.JsonRequest(requestUrl, responseListener, errorListener, HaloXCommonCore.yeslog, (short) 2) {
            @Override
            public void addHeaders(HashMap map) {
                map.put("Content-Type", "application/json");
                map.put("accept", "application/json");
                // pushData must be non-null when headers are built, since its access token is read
                // here.
                map.put("Authorization", "bearer " + pushData.getAccessToken());
                if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent())) {
                    map.put("User-Agent", DeviceMetadataUtil.getUserAgent());
                }
            }

            @Override
            public String getJsonBody() {
                UserAuthorizeTask task = UserAuthorizeTask.this;
                JSONObject requestJson = new JSONObject();
                try {
                    // mspToken and eapToken are only checked for null, so empty strings are still
                    // sent, while id_token needs a non-empty value. With mspToken "" and idToken
                    // "", the body keeps mspToken with an empty value but drops id_token.
                    if (task.pushData.getMspToken() != null)
                        requestJson.put("mspToken", task.pushData.getMspToken());
                    if (task.pushData.getEapToken() != null)
                        requestJson.put("eapToken", task.pushData.getEapToken());
                    if (!TextUtils.isEmpty(task.pushData.getIdToken()))
                        requestJson.put("id_token", task.pushData.getIdToken());
                    requestJson.put("deviceOS", "Android");
                } catch (JSONException e) {
                    LogUtil.LogMe("userAuthorizeRequest Error: " + e.getLocalizedMessage());
                }
                return requestJson.toString();
            }

            @Override
            public int getConnectTimeout() {
                // Connect timeout of 60000 ms; the read timeout is not overridden.
                return 60000;
            }
        };
        com.dalvarel.YesHttp.core.HttpEngine httpEngine = new com.dalvarel.YesHttp.core.HttpEngine();
        httpEngine.execute(userAuthorizeJsonRequest);
    }
}
