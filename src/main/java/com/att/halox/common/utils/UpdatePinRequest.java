/*
 * JSON request used by UpdatePinTask. It sends the bean's access token as a bearer header and a
 * body with the PIN and the subject. The HTTP status goes to a response-code listener that is
 * bound to this request and decides the result.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdatePinRequest extends com.dalvarel.YesHttp.core.JsonRequest {
    final UpdatePinTask task;

    UpdatePinRequest(UpdatePinTask task, String url, com.dalvarel.YesHttp.core.ResponseHandler responseHandler, com.dalvarel.YesHttp.core.ErrorListener errorlistener, com.dalvarel.YesHttp.core.Request.RequestLogger logger) {
        super(url, (com.dalvarel.YesHttp.core.TextResponseHandler) responseHandler, errorlistener, logger);
        this.task = task;
    }

    /**
     * Built lazily by getJsonBody and then cached, so later calls return the same text.
     */
    JSONObject body = new JSONObject();

    private final com.dalvarel.YesHttp.core.ResponseCodeListener responseCodeListener = new UpdatePinResponseCodeListener(this);

    @Override
    public com.dalvarel.YesHttp.core.ResponseCodeListener getResponseCodeListener() {
        return responseCodeListener;
    }

    @Override
    public void addHeaders(HashMap headers) {

        headers.put("Authorization", "Bearer " + task.requestBean.getAccess_token());
    }

    @Override
    public String getJsonBody() {
        // The body is filled only while it is empty, and bean fields that are null are left out.
        // Example: a PIN of 1234 with a null sub gives {"pin":"1234"}; when both are null, every
        // call returns "{}".
        if (body.length() == 0) {
            try {
                if (task.requestBean.getPin() != null)
                body.put("pin", task.requestBean.getPin());
                if (task.requestBean.getSub() != null)
                body.put("sub", task.requestBean.getSub());
            } catch (JSONException e) {
                HaloXCommonCore.yeslog.error(e.getMessage());
            }
        }
        return body.toString();
    }
}
