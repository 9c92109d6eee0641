/*
 * Turns the state response into a callback result: success needs a JSON object that has
 * verification_uri_complete and no error key.
 */
package com.att.astb.lib.util;

import org.json.JSONObject;

final class HcasStateResponseListener extends com.dalvarel.YesHttp.core.TextResponseHandler {
    final HcasStateTask task;

    HcasStateResponseListener(HcasStateTask task) {
        this.task = task;
    }

    @Override
    public final void responseMe(String response) {
        HcasStateTask task = this.task;

        try {
            LogUtil.LogMe("HaloCHttpProvider" + "hcasStateRequest Response: " + response);
            JSONObject jsonObject = new JSONObject(response);
            // {"verification_uri_complete":"u"} goes to onSuccess. The same object with an error
            // key added goes to onFailed, as does any body lacking the URI.
            if (jsonObject.has("verification_uri_complete")) {
                if (!jsonObject.has("error")) {
                    task.callback.onSuccess(response);
                } else {
                    task.callback.onFailed(response);
                }
            } else {
                task.callback.onFailed(response);
            }
        } catch (Exception e) {
            task.callback.onFailed(e.getMessage());
        }

    }
}
