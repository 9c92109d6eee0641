/*
 * Reports a text response body to the listener as a failure, never as a success. The error is
 * built like the one in AaidPwdErrorHandler: the bean's client id and state, code "-1", and the
 * same params map.
 */
package com.att.astb.lib.util;

import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.dalvarel.YesHttp.core.TextResponseHandler;

import java.util.HashMap;

final class AaidPwdResponseHandler extends TextResponseHandler {

    final AuthsvcRequestListener listener;
    final AaidPwdAuthsvcRequestBean requestBean;
    final HashMap params;

    AaidPwdResponseHandler(AuthsvcRequestListener listener, AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean, HashMap params) {
        this.listener = listener;
        this.requestBean = aaidPwdAuthsvcRequestBean;
        this.params = params;
    }

    @Override
    public final void responseMe(String responseText) {
        LogUtil.LogMe("HaloCHttpProvider" +"In tokenAuthenticatorRequest response msg "+responseText);
        AuthsvcError err =new AuthsvcError(requestBean.getClient_id(), requestBean.getState(),
                "onErrorResponsex", responseText , "-1", params);
        // The raw body is also kept as the full failed response, so the listener can read it
        // without parsing the description.
        err.setFullFailedResponse(responseText);
        listener.onFailed(err);
    }
}
