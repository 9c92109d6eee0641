/*
 * Revokes a token. execute picks the endpoint and builds a form-encoded POST whose headers and
 * form fields come from the LogoutRequestBean and the optional header map. It sends the request
 * through a new HttpEngine. RevokeResponseListener and RevokeErrorListener only log the reply or
 * failure, so no result reaches the caller.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.beans.LogoutRequestBean;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.StringRequest;
import com.dalvarel.itool.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Job that POSTs a form-encoded token revocation; outcomes are only logged by the revoke
 * listeners.
 */
final class RevokeTokenTask implements Job {

    final LogoutRequestBean request;
    final Map headers;
    RevokeTokenTask(LogoutRequestBean request,Map headers) {
        this.request = request;
        this.headers = headers;
    }

    @Override
    public final void execute() {
        RevokeTokenTask task = this;
        String revokeEndPoint;
        // This local shadows the field but holds the same bean. A non-empty request URL overrides
        // the default logout endpoint. request must not be null.
        BaseRequest request = task.request;
        if(!TextUtils.isEmpty(request.getRequestUrl())) {
            revokeEndPoint = request.getRequestUrl();
        } else {
            revokeEndPoint = EnvSelector.endPoint.Endpoint4LogOut();
        }

        StringRequest getRequest = new StringRequest(
                HttpMethod.POST,
                revokeEndPoint,
                new RevokeResponseListener(),
                new RevokeErrorListener(),HaloXCommonCore.yeslog,(short) 2){
            @Override
            public final void addHeaders(HashMap headers) {

                headers.put("Content-Type", "application/x-www-form-urlencoded");

                boolean userAgentHeaderPresent = false ;
                // Caller headers are put after Content-Type and can replace it. While copying, any
                // key equal to User-Agent ignoring case, such as "user-agent", marks the agent as
                // supplied.
                if (task.headers != null && !task.headers.isEmpty()) {
                    Set keySet = task.headers.keySet();
                    do {
                        if (keySet == null || keySet.isEmpty()) {
                            break;
                        }

                        Iterator iterator = keySet.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                break;
                            }

                            String key = (String) iterator.next();
                            if("User-Agent".equalsIgnoreCase(key)){
                                userAgentHeaderPresent = true;
                            }
                            String value = (String) task.headers.get(key);
                            headers.put(key, value);
                        } while (true);
                    } while (false);
                }
                //call System.getProperty("http.agent")
                if(!userAgentHeaderPresent) {
                    try {
                        String agent = System.getProperty("http.agent");
                        headers.put("User-Agent", agent);
                    } catch (Exception ex){
                        HaloXCommonCore.yeslog.info("User-Agent property cannot be retrieved from System");
                    }
                }

            }

            @Override
            public final void addParams(HashMap params) {
                // Each form field is sent only when non-empty, so a bean with nothing set posts an
                // empty form. The access token travels under the name "token".
                if(!StringUtils.isEmpty(task.request.getToken_type_hint())) {
                    params.put("token_type_hint", task.request.getToken_type_hint());
                }

                if(!StringUtils.isEmpty(task.request.getAccess_token())) {
                    params.put("token", task.request.getAccess_token());
                }

                if(!StringUtils.isEmpty(task.request.getClient_id())) {
                    params.put("client_id", task.request.getClient_id());
                }

                if(!StringUtils.isEmpty(task.request.getClient_secret())) {
                    params.put("client_secret", task.request.getClient_secret());
                }
            }
        };

        HttpEngine httpEngine = new HttpEngine();
        httpEngine.execute(getRequest);
    }
}
