/*
 * Job that sends the state request. execute wires HcasStateResponseListener and an inline error
 * listener to an HcasStateRequest and runs it on a new HttpEngine. The request and the response
 * listener read url, callback, device code and push data back from this task, so all four are
 * fixed at construction.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.YesHttpError;

final class HcasStateTask implements com.dalvarel.MyConveyor.core.Job {
    final String url;
    final ResponseCallback callback;
    final String deviceCode;
    final PushDataBean pushData;

    HcasStateTask(String url, ResponseCallback callback, String deviceCode, PushDataBean pushData) {
        this.url = url;
        this.callback = callback;
        this.deviceCode = deviceCode;
        this.pushData = pushData;
    }

    @Override
    public final void execute() {
        HcasStateResponseListener responseListener = new HcasStateResponseListener(this);
        // Transport or HTTP errors are logged and passed to callback.onFailed with the error
        // message.
        com.dalvarel.YesHttp.core.ErrorListener errorListener = new com.dalvarel.YesHttp.core.ErrorListener() {
            @Override
            public void onError(YesHttpError error) {
                LogUtil.LogMe("HaloCHttpProvider" + "hcasStateRequest onErrorResponse: " + error.getMessage());
                callback.onFailed(error.getMessage());
            }
        };

        HcasStateRequest priorityJsonRequest = new HcasStateRequest(this, url, responseListener, errorListener, HaloXCommonCore.yeslog);
        com.dalvarel.YesHttp.core.HttpEngine httpEngine = new com.dalvarel.YesHttp.core.HttpEngine();
        httpEngine.execute(priorityJsonRequest);
    }
}
