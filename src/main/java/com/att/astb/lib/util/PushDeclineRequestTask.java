/*
 * Job that sends a GET to a decline URL that is already fully built and reports the outcome
 * through a ResponseCallback. It sends no body and, through PushDeclineHttpRequest, no headers, so
 * the server needs to get everything from the URL itself. Success needs a JSON reply whose status
 * equals "success", ignoring case.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.TextResponseHandler;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONObject;

final class PushDeclineRequestTask implements Job {

    final String url;
    final ResponseCallback listener;

    PushDeclineRequestTask(String urlString, ResponseCallback callback) {
        this.url = urlString;
        this.listener = callback;
    }

    @Override
    public final void execute() {
        TextResponseHandler textResponseHandler = new TextResponseHandler() {
            @Override
            public final void responseMe(String response) {
                try {
                    LogUtil.LogMe("HaloCHttpProvider" + "pushDeclineRequest Response: " + response);
                    final JSONObject statusCode = new JSONObject(response);
                    // A missing status key becomes "", so the raw body goes to onFailed.
                    // {"status":"Success"} counts as success.
                    String pushResponse = statusCode.has("status") ? statusCode.getString("status") : "";

                    if (pushResponse.equalsIgnoreCase("success")) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFailed(response);
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed passes only the exception message to onFailed,
                    // so the callback does not see the body.
                    listener.onFailed(e.getMessage());
                }
            }
        };

        ErrorListener errorListener = new ErrorListener() {
            @Override
            public void onError(YesHttpError error) {
                LogUtil.LogMe("HaloCHttpProvider" + "pushDeclineRequest onErrorResponse: " + error.getMessage());
                listener.onFailed(error.getMessage());
            }
        };

        // Only this task sets the method to GET explicitly, and 2 is passed as the constructor's
        // priority argument.
        PushDeclineHttpRequest pushDeclineRequest = new PushDeclineHttpRequest(HttpMethod.GET, url, textResponseHandler, errorListener, HaloXCommonCore.yeslog, (short) 2);

        // Each execute call creates its own HttpEngine and shares no client state with other
        // tasks.
        HttpEngine yesHttpClient = new HttpEngine();
        yesHttpClient.execute(pushDeclineRequest);
    }
}
