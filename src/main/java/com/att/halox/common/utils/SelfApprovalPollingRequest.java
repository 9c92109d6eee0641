/*
 * Polls the self-approval status for one authentication request id. It posts a JSON body holding
 * `auth_req_id` with a bearer token from the bean, to the bean's URL or the `EnvSelector` polling
 * endpoint. The reply is mapped onto the `SelfApprovalPollingListener`. A non-empty "status" goes
 * to `onSuccess`. A body with an "error" key, or one that cannot be parsed, goes to `onFailure`,
 * and so do transport errors, as their `toString` text.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.SelfApprovalPollingBean;
import com.att.halox.common.core.SelfApprovalPollingListener;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogHelper;

/**
 * @ClassName: SelfApprovalPollingRequest
 * @Description: Used to check the user status based on the authentication request id
 */
final class SelfApprovalPollingRequest implements com.dalvarel.MyConveyor.core.Job {

    final SelfApprovalPollingBean pollingBean;
    final SelfApprovalPollingListener listener;

    SelfApprovalPollingRequest(SelfApprovalPollingBean pollingBean, SelfApprovalPollingListener listener) {
        this.pollingBean = pollingBean;
        this.listener = listener;
    }

    @Override
    public void execute() {

        String url = pollingBean.getRequestUrl();
        // `TextUtils.isEmpty` treats null and "" alike, so either one selects the polling
        // endpoint.
        if (TextUtils.isEmpty(url)) {
            // Creates URL of end point
            url = EnvSelector.endPoint.EndPoint4SelfPushPolling();

        }

        com.dalvarel.YesHttp.core.JsonRequest jsonRequest = new com.dalvarel.YesHttp.core.JsonRequest(url, new com.dalvarel.YesHttp.core.TextResponseHandler() {
            @Override
            public void responseMe(String response) {
                final String text = ">>> response of sendPushPolling: ";
                LogHelper.sendConcatenatedMessage(text, response, HaloXCommonCore.yeslog);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // "status" is checked first, so it wins when both keys are present. An empty
                    // status, or a body with neither key, leads to no listener call at all.
                    if (jsonObject.has("status")) {
                        String result = jsonObject.getString("status");

                        if (!TextUtils.isEmpty(result)) {
                            listener.onSuccess(result);
                        }
                    } else if (jsonObject.has("error")) {
                        // The whole raw body is forwarded, not just the value under "error".
                        listener.onFailure(response.toString());
                    }
                } catch (JSONException e) {
                    // A body that is not a JSON object, such as an HTML error page, ends here with
                    // the exception's text.
                    listener.onFailure(e.toString());
                }
            }
        }, new com.dalvarel.YesHttp.core.ErrorListener() {
            @Override
            public void onError(YesHttpError error) {
                String errorMsg = ">>> error in sendPushPolling: ";
                HaloXCommonCore.yeslog.debug(errorMsg + error.getMessage());
                listener.onFailure(error.toString());
            }
        }, HaloXCommonCore.yeslog, (short) 2) {

            // Built on the first `getJsonBody` call and reused, because once a key is put its
            // length is no longer zero. If `auth_req_id` is null, nothing is added, the block runs
            // again on each call, and "{}" is sent.
            private final JSONObject jsonBody = new JSONObject();

            @Override
            public void addHeaders(HashMap headers) {
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "bearer "
                        + pollingBean.getAccess_token());
            }

            @Override
            public String getJsonBody() {

                if (jsonBody.length() == 0) {
                    try {
                        if (pollingBean.getAuth_req_id() != null)
                            jsonBody.put("auth_req_id", pollingBean.getAuth_req_id());
                    } catch (JSONException e) {
                        LogUtils.e("JSONException in sendPushPolling", e.getMessage());
                    }

                    if (jsonBody == null) {
                        throw new IllegalArgumentException("parameter is null in sendPushPolling!");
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
