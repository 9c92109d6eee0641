/*
 * Turns a failed authorization-code HTTP call into a MyError tagged "gainCodeErrorResponse",
 * carrying the error message and the request params. After logging, it passes that error to
 * callback.onAuthorizeFailed.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.oauth.AuthorizeResponse;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

final class GainCodeErrorListener implements ErrorListener {
    final AuthorizeResponse callback;
    final HashMap params;

    GainCodeErrorListener(AuthorizeResponse callback, HashMap params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void onError(YesHttpError error) {
        HaloXCommonCore.yeslog.info("the requestGet ErrorListener.onErrorResponse:" + error.getMessage());
        MyError err = new MyError("gainCodeErrorResponse", error.getMessage(), params);
        // callback is called without a null check, so it must be set.
        callback.onAuthorizeFailed(err);

    }
}
