/*
 * Job that sends a push authorization request as JSON and maps the reply onto a ResponseCallback.
 * execute builds a text handler, an error listener and an anonymous JsonRequest, then runs the
 * request on a new HttpEngine. The PushDataBean given at construction supplies both the bearer
 * token header and the token fields of the body. A reply counts as success only when its JSON
 * status is "success", ignoring case, and every other outcome goes to onFailed.
 */
package com.att.astb.lib.util;

import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.PushDataBean;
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

import org.json.JSONException;
import org.json.JSONObject;

final class PushAuthorizeRequestTask implements Job {

    final String url;
    final ResponseCallback listener;
    final PushDataBean pushData;

    PushAuthorizeRequestTask(PushDataBean pushData, ResponseCallback callback, String urlString) {
        this.url = urlString;
        this.listener = callback;
        this.pushData = pushData;
    }

    @Override
    public final void execute() {
        TextResponseHandler textResponseHandler = new TextResponseHandler() {
            @Override
            public final void responseMe(String response) {
                try {
                    LogUtil.LogMe("HaloCHttpProvider" + "pushAuthorizeRequest Response: " + response);
                    final JSONObject statusCode = new JSONObject(response);
                    // A missing status key becomes "", which goes to onFailed instead of throwing.
                    // For example, {"status":"SUCCESS"} reaches onSuccess, while
                    // {"status":"denied"} reaches onFailed with the raw body.
                    String pushResponse = statusCode.has("status") ? statusCode.getString("status") : "";

                    if (pushResponse.equalsIgnoreCase("success")) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFailed(response);
                    }
                } catch (Exception e) {
                    // A body that is not JSON makes the JSONObject constructor throw, so the
                    // callback then gets only the exception message and not the body.
                    listener.onFailed(e.getMessage());
                }
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(YesHttpError error) {
                LogUtil.LogMe("HaloCHttpProvider" + "pushAuthorizeRequest onErrorResponse: " + error.getMessage());
                // Transport errors report only the library's message, not a response body.
                listener.onFailed(error.getMessage());
            }
        };

        Request.RequestLogger logProvider = HaloXCommonCore.yeslog;

        JsonRequest jsonRequest = new JsonRequest(url, textResponseHandler, errorListener, logProvider, (short) 2) {

            @Override
            public int getConnectTimeout() {
                // The connect timeout is fixed at 60000, while TokenAuthenticatorRequest derives
                // its timeout from a constant times 1000.
                return 60000;
            }

            @Override
            public void addHeaders(HashMap headers) {
                headers.put("Content-Type", "application/json");
                headers.put("accept", "application/json");
                // The header value is built by string concatenation, so a null access token would
                // be sent as "bearer null".
                headers.put("Authorization", "bearer " + pushData.getAccessToken());

                // User-Agent is added only when DeviceMetadataUtil returns a non-empty value, so
                // the request may go out without one.
                if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent()))
                    headers.put("User-Agent", DeviceMetadataUtil.getUserAgent());
            }

            @Override
            public String getJsonBody() {
                JSONObject request = new JSONObject();

                try {
                    // Each token is put into the body only when it is present. eap_id_token also
                    // needs isEAPSuccess to be true, so an EAP token left over from a failed EAP
                    // attempt is left out.
                    if (!TextUtils.isEmpty(pushData.getIdToken())) {
                        request.put("id_token", pushData.getIdToken());
                    }

                    if (pushData.isEAPSuccess() && !TextUtils.isEmpty(pushData.getEapIdToken())) {
                        request.put("eap_id_token", pushData.getEapIdToken());
                    }

                    if (pushData.getRefreshTokenList() != null) {
                        request.put("refresh_token_list", pushData.getRefreshTokenList());
                    }
                } catch (JSONException e) {
                    // The exception is only logged, and any keys put before it are still sent in
                    // the body.
                    LogUtil.LogMe("pushAuthorizeRequest Error: " + e.getLocalizedMessage());
                }

                // Only the field names are logged; the body carries tokens.
                LogUtil.LogMe("HaloCHttpProvider" + "pushAuthorizeRequest request body keys: " + request.names());
                return request.toString();
            }
        };

        HttpEngine yesHttpClient = new HttpEngine();
        yesHttpClient.execute(jsonRequest);
    }
}
