/*
 * Builds the JSON request for an UpdatePinMKTask. The headers carry the task bean's access token
 * and its subject as the user GUID, and the body carries the PIN. A response-code listener bound
 * to this request maps the HTTP status to the task's listener.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdatePinMKRequest extends com.dalvarel.YesHttp.core.JsonRequest {
    final UpdatePinMKTask task;

    UpdatePinMKRequest(UpdatePinMKTask task, String url, com.dalvarel.YesHttp.core.ResponseHandler responseHandler, com.dalvarel.YesHttp.core.ErrorListener errorlistener, com.dalvarel.YesHttp.core.Request.RequestLogger logger) {
        super(url, (com.dalvarel.YesHttp.core.TextResponseHandler) responseHandler, errorlistener, logger);
        this.task = task;
    }

    /**
     * Built lazily by getJsonBody and then reused, so the body is fixed by the bean's values at
     * the first call.
     */
    JSONObject body = new JSONObject();

    private final com.dalvarel.YesHttp.core.ResponseCodeListener responseCodeListener = new UpdatePinMKResponseCodeListener(this);

    @Override
    public com.dalvarel.YesHttp.core.ResponseCodeListener getResponseCodeListener() {
        return responseCodeListener;
    }

    @Override
    public void addHeaders(HashMap headers) {
        headers.put("Authorization", "Bearer " + task.request.getAccess_token());
        headers.put("userGUID", task.request.getSub());
        headers.put("Content-Type", "application/json");
    }

    @Override
    public String getJsonBody() {
        // The body is filled only while it is empty. With a null PIN it stays empty, and every
        // call returns "{}".
        if (body.length() == 0) {
            try {
                if (task.request.getPin() != null)
                body.put("pin", task.request.getPin());
            } catch (JSONException e) {
                HaloXCommonCore.yeslog.error(e.getMessage());
            }
        }
        return body.toString();
    }
}
