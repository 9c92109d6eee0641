package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * Only logs the failure. The caller gets no callback.
 */
final class RevokeRefreshTokenErrorListener implements com.dalvarel.YesHttp.core.ErrorListener {
    @Override
    public void onError(YesHttpError error) {
        HaloXCommonCore.yeslog.debug("error in revokeRefreshToken:" + error.getMessage());
    }
}
