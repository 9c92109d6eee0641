/*
 * Turns a YesHttp network error into a token failure: it logs the error message, wraps it in a
 * MyError tagged "tokenError" with a null third argument, and passes it to the stored
 * AccessTokenResponse's onTokenFailed.
 */
package com.att.astb.lib.util;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.att.halox.common.utils.MyError;
import com.dalvarel.YesHttp.core.YesHttpError;

 final class TokenErrorListener implements com.dalvarel.YesHttp.core.ErrorListener {
    final AccessTokenResponse tokenResponse;

    TokenErrorListener(AccessTokenResponse accessTokenResponse) {
        this.tokenResponse = accessTokenResponse;
    }

    @Override
    public final void onError(YesHttpError yesHttpError) {
        HaloXCommonCore.yeslog.error("the onErrorResponse:" + yesHttpError.getMessage());
        MyError error = new MyError("tokenError", yesHttpError.getMessage(),  null);
        this.tokenResponse.onTokenFailed(error);
    }
}
