/*
 * Logs the revoke response body with the same prefix the logout handler uses. The body is neither
 * parsed nor passed on.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.TextResponseHandler;

import unnamed.LogUtil;

final class RevokeResponseListener extends TextResponseHandler {
    @Override
    public final void responseMe(String response) {
        LogUtil.sendConcatenatedMessage("the response in Logout>>>:", response, HaloXCommonCore.yeslog);
    }

    public RevokeResponseListener() {}
}
