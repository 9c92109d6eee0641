/*
 * Reports a PIN update's result to the task's listener from the HTTP status alone. Status 201
 * calls onSuccess. Any other code calls onFailed with that code. With no listener, nothing is
 * called.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;

import java.net.URLConnection;

final class UpdatePinResponseCodeListener implements com.dalvarel.YesHttp.core.ResponseCodeListener {

    final UpdatePinRequest request;

    UpdatePinResponseCodeListener(UpdatePinRequest request) {
        this.request = request;
    }

    @Override
    public void onResponseCode(URLConnection con, int responseCode) {

        if (responseCode == 201) {
            if (request.task.listener != null) {

                HaloXCommonCore.yeslog.error("OnSuccess Called in Update Pin FNMK");
                request.task.listener.onSuccess();
            }

        } else if (request.task.listener != null) {
            HaloXCommonCore.yeslog.error("OnFailed Called in Update Pin FNMK");
            HaloXCommonCore.yeslog.error("The Response Code for Update Pin is : " + responseCode);
            // The listener receives only the raw status, for example 400; no reply body is read
            // here.
            request.task.listener.onFailed(responseCode);
        }
    }
}
