/*
 * Passes any body that reaches it to onSuccess without inspecting it; onFailed is called only if
 * logging or onSuccess itself throws.
 */
package com.att.astb.lib.util;

final class TrustTokenStateResponseListener extends com.dalvarel.YesHttp.core.TextResponseHandler {
    final TrustTokenStateTask task;

    TrustTokenStateResponseListener(TrustTokenStateTask task) {
        this.task = task;
    }

    @Override
    public final void responseMe(String response) {
        TrustTokenStateTask task = this.task;

        try {
            LogUtil.LogMe("HaloCHttpProvider" + "trustTokenStateRequest Response: " + response);
            task.callback.onSuccess(response);
        } catch (Exception e) {
            task.callback.onFailed(e.getMessage());
        }

    }
}
