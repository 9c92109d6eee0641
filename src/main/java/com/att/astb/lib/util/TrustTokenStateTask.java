/*
 * Job that sends the trust-token state request. execute builds a TrustTokenStateRequest with
 * TrustTokenStateResponseListener and an inline error listener, then runs it on a new HttpEngine.
 * The request and the listener read url, callback and trust token back from this task.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.YesHttpError;

final class TrustTokenStateTask implements com.dalvarel.MyConveyor.core.Job {
    final String url;
    final ResponseCallback callback;
    final String trustToken;

    TrustTokenStateTask(String url, ResponseCallback callback, String trustToken) {
        this.url = url;
        this.callback = callback;
        this.trustToken = trustToken;
    }

    @Override
    public final void execute() {
        TrustTokenStateResponseListener responseListener = new TrustTokenStateResponseListener(this);
        // Errors are logged with their message and passed to callback.onFailed.
        com.dalvarel.YesHttp.core.ErrorListener errorListener = new com.dalvarel.YesHttp.core.ErrorListener() {
            @Override
            public void onError(YesHttpError error) {
                LogUtil.LogMe("HaloCHttpProvider" + "trustTokenStateRequest onErrorResponse: " + error.getMessage());
                callback.onFailed(error.getMessage());
            }
        };

        TrustTokenStateRequest trustTokenStateRequest = new TrustTokenStateRequest(this, url, responseListener, errorListener, HaloXCommonCore.yeslog);
        com.dalvarel.YesHttp.core.HttpEngine httpEngine = new com.dalvarel.YesHttp.core.HttpEngine();
        httpEngine.execute(trustTokenStateRequest);
    }
}
