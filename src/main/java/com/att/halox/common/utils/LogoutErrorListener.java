/*
 * Handles failed logout requests by writing the error's message to the error log. Nothing is
 * rethrown or passed onward.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.YesHttpError;

final class LogoutErrorListener implements ErrorListener {
    @Override
    public final void onError(YesHttpError error) {
        HaloXCommonCore.yeslog.error("the onErrorResponseA in Logout>>>:" + error.getMessage());
    }

    public LogoutErrorListener() {}
}
