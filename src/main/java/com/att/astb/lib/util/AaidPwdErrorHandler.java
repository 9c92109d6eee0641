/*
 * Turns a transport-level failure of the token request into an AuthsvcError and passes it to the
 * listener's onFailed. The request bean supplies the client id and state that are echoed back, the
 * error code is always "-1", and the params map given at construction is attached unchanged.
 */
package com.att.astb.lib.util;

import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

final class AaidPwdErrorHandler implements ErrorListener {

    final AuthsvcRequestListener listener;
    final AaidPwdAuthsvcRequestBean requestBean;
    final HashMap params;

    AaidPwdErrorHandler(AuthsvcRequestListener listener, AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean, HashMap params) {
        this.listener = listener;
        this.requestBean = aaidPwdAuthsvcRequestBean;
        this.params = params;
    }

    @Override
    public final void onError(YesHttpError yhe) {
        LogUtil.LogMe("HaloCHttpProvider" +"In tokenAuthenticatorRequest ErrorListener.onErrorResponse:"+yhe.getMessage());
        // The error carries the HTTP library's message as its description, so a null message shows
        // up as a null description.
        AuthsvcError err = new AuthsvcError(requestBean.getClient_id(), requestBean.getState(),
                "onErrorResponsex", yhe.getMessage() , ("-1"), params);

        listener.onFailed(err);
    }
}
