package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.LogoutRequestBean;
import com.dalvarel.MyConveyor.core.Job2;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Job2 that POSTs the sign-out revoke of one token to the request's URL, as a form with the
 * token, client, token type hint and client secret; results are only logged.
 */
final class RevokeTokenTask implements Job2 {

    final LogoutRequestBean logoutRequestBean;
    final Map headers;

    RevokeTokenTask(LogoutRequestBean logoutRequestBean, Map headers) {
        this.logoutRequestBean = logoutRequestBean;
        this.headers = headers;
    }

    @Override
    public final void execute() {
        StringRequest request = new StringRequest(HttpMethod.POST, logoutRequestBean.getRequestUrl(), new LogoutResponseListener(),
                new LogoutErrorListener(), HaloXCommonCore.yeslog, (short) 2) {
            @Override
            public final void addHeaders(HashMap header) {
                header.put("Content-Type", "application/x-www-form-urlencoded");
                if (headers != null) {
                    header.putAll(headers);
                }
            }

            @Override
            public final void addParams(HashMap params) {
                params.put("token", logoutRequestBean.getAccess_token());
                params.put("client_id", logoutRequestBean.getClient_id());
                params.put("token_type_hint", logoutRequestBean.getToken_type_hint());
                params.put("client_secret", logoutRequestBean.getClient_secret());
            }
        };
        new HttpEngine().execute(request);
    }
}
