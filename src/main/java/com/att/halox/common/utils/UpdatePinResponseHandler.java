/*
 * Reply handler for UpdatePinTask that only logs the reply text. The request's status-code
 * listener reports the outcome.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;

final class UpdatePinResponseHandler extends com.dalvarel.YesHttp.core.TextResponseHandler {

    @Override
    public void responseMe(String response) {
        HaloXCommonCore.yeslog.error("the response in UpdatePin>>>:" + response);
    }

    public UpdatePinResponseHandler() {}
}
