/*
 * Turns the HTTP status of an UpdatePinMKRequest into a callback on its task's listener. Status
 * 200 calls onSuccess; any other code is only logged. When the task has no listener, nothing is
 * reported.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;

import java.net.URLConnection;

final class UpdatePinMKResponseCodeListener implements com.dalvarel.YesHttp.core.ResponseCodeListener {

    final UpdatePinMKRequest request;

    UpdatePinMKResponseCodeListener(UpdatePinMKRequest request) {
        this.request = request;
    }

    @Override
    public void onResponseCode(URLConnection con, int responseCode) {

        if (responseCode == 200) {
            // The listener is reached through the request's task, so the request must have been
            // built with its task.
            if (request.task.listener != null) {
                HaloXCommonCore.yeslog.error("OnSuccess Called in Update Pin");
                request.task.listener.onSuccess();
            }

        } else if (request.task.listener != null) {
            HaloXCommonCore.yeslog.error("OnFailed Called in Update Pin");
            HaloXCommonCore.yeslog.error("The Response Code for Update Pin is : " + responseCode);
        }
    }
}
