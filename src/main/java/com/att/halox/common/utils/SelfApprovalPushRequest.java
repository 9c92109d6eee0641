/*
 * Sends a self-approval push request. It posts `mkapprvGuid` and `userID` as JSON with a bearer
 * token, to the bean's URL or the `EnvSelector` self-approval endpoint. A reply with a non-empty
 * "status" becomes a `SelfApprovalResponseBean` holding that status and the returned
 * `auth_req_id`, which goes to `onSuccess`. An "error" key, an unparsable body or a transport
 * error goes to `onFailure` as text.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.SelfApprovalPushBean;
import com.att.halox.common.beans.SelfApprovalResponseBean;
import com.att.halox.common.core.SelfApprovalPushListener;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogHelper;

/**
 * @ClassName: SelfApprovalPushRequest
 * @Description: Used to send user authentication details in push notification
 */
final class SelfApprovalPushRequest implements com.dalvarel.MyConveyor.core.Job {

    final SelfApprovalPushBean pushBean;
    final SelfApprovalPushListener listener;

    SelfApprovalPushRequest(SelfApprovalPushBean pushBean, SelfApprovalPushListener listener) {
        this.pushBean = pushBean;
        this.listener = listener;
    }

    @Override
    public void execute() {
        String url = pushBean.getRequestUrl();
        // A null or empty bean URL selects the environment's self-approval endpoint.
        if (TextUtils.isEmpty(url)) {
            // Creates URL of end point
            url = EnvSelector.endPoint.EndPoint4SelfApprovalPush();

        }

        com.dalvarel.YesHttp.core.JsonRequest jsonRequest = new com.dalvarel.YesHttp.core.JsonRequest(url, new com.dalvarel.YesHttp.core.TextResponseHandler() {
            @Override
            public void responseMe(String response) {
                final String text = ">>> response of sendPushApproval: ";
                LogHelper.sendConcatenatedMessage(text, response, HaloXCommonCore.yeslog);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("status")) {
                        String result = jsonObject.getString("status");
                        // `auth_req_id` is read with `getString`, which throws when the key is
                        // missing. So a reply that has a status but no id reaches `onFailure`
                        // through the catch below, not `onSuccess`.
                        String authReqId = jsonObject.getString("auth_req_id");
                        // An empty status skips the listener entirely, even though an id was read.
                        if (!TextUtils.isEmpty(result)) {
                            SelfApprovalResponseBean responseBean = new SelfApprovalResponseBean(result, authReqId);
                            listener.onSuccess(responseBean);
                        }
                    } else if (jsonObject.has("error")) {
                        // The raw body is forwarded whole, as in the polling job.
                        listener.onFailure(response.toString());
                    }
                } catch (JSONException e) {
                    listener.onFailure(e.toString());
                }
            }
        }, new com.dalvarel.YesHttp.core.ErrorListener() {
            @Override
            public void onError(YesHttpError error) {
                String errorMsg = ">>> error in sendPushApproval: ";
                HaloXCommonCore.yeslog.debug(errorMsg + error.getMessage());
                listener.onFailure(error.toString());
            }
        }, HaloXCommonCore.yeslog, (short) 2) {

            // Filled on the first `getJsonBody` call and reused after that; an empty object makes
            // the block run again.
            private final JSONObject jsonBody = new JSONObject();

            @Override
            public void addHeaders(HashMap headers) {
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", "bearer "
                        + pushBean.getAccess_token());
            }

            @Override
            public String getJsonBody() {

                if (jsonBody.length() == 0) {
                    try {
                        // Null fields are left out. For example, with only `userID` set, the body
                        // holds one key. With both fields null, "{}" is sent.
                        if (pushBean.getMkapprvGuid() != null)
                            jsonBody.put("mkapprvGuid", pushBean.getMkapprvGuid());
                        if (pushBean.getUserID() != null)
                            jsonBody.put("userID", pushBean.getUserID());
                    } catch (JSONException e) {
                        // A put failure stops further keys from being added, but keys already
                        // present are still sent.
                        LogUtils.e("JSONException in sendPushApproval", e.getMessage());
                    }

                    if (jsonBody == null) {
                        throw new IllegalArgumentException("parameter is null in sendPushApproval!");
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
