/*
 * Job that sends a GET to url through UserDenyRequest, with no body and no added headers, and
 * reports through callback. A response is a success only when its status field equals success,
 * ignoring case. Other statuses, a missing status or an unparsable body go to onFailed.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONObject;

final class UserDenyTask implements com.dalvarel.MyConveyor.core.Job {
    final String url;
    final ResponseCallback callback;

    UserDenyTask(String url, ResponseCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        // GET is fixed, so any parameters must already be in url, as this task supplies no body.
        HttpMethod method = HttpMethod.GET;
        com.dalvarel.YesHttp.core.TextResponseHandler responseListener = new com.dalvarel.YesHttp.core.TextResponseHandler() {
            @Override
            public final void responseMe(String response) {
                UserDenyTask task = UserDenyTask.this;

                try {
                    LogUtil.LogMe("HaloCHttpProvider" + "userDenyRequest Response: " + response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Defaults to empty, so a missing status fails; Success or SUCCESS pass.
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
        // Errors are logged and passed to callback.onFailed with their message.
        com.dalvarel.YesHttp.core.ErrorListener errorListener = new com.dalvarel.YesHttp.core.ErrorListener() {

            @Override
            public void onError(YesHttpError error) {
                LogUtil.LogMe("HaloCHttpProvider" + "userDenyRequest onErrorResponse: " + error.getMessage());
                callback.onFailed(error.getMessage());
            }

        };
        // The short 2 is the priority argument of UserDenyRequest's constructor.
        UserDenyRequest userDenyRequest = new UserDenyRequest(method, url, responseListener, errorListener, HaloXCommonCore.yeslog, (short) 2);
        com.dalvarel.YesHttp.core.HttpEngine httpEngine = new com.dalvarel.YesHttp.core.HttpEngine();
        httpEngine.execute(userDenyRequest);
    }
}
