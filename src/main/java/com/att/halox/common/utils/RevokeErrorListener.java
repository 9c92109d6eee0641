/*
 * Logs a revoke failure's message at error level and does nothing else. Its text matches the
 * logout error handler's, so the logs cannot tell the two apart.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.YesHttpError;

final class RevokeErrorListener implements ErrorListener {
    @Override
    public final void onError(YesHttpError error) {
        HaloXCommonCore.yeslog.error("the onErrorResponseA in Logout>>>:" + error.getMessage());
    }

    public RevokeErrorListener() {}
}
