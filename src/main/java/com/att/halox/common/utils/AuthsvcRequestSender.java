/*
 * Runs one authentication call as a Job: it works out the URL, builds an AuthsvcHttpRequest wired
 * back to this object, and hands it to a new HttpEngine. The request reads body and headers from
 * these fields, and the response code handler reads request and listener. The text handler and
 * error listener here only report failures through listener.onFailed. onSuccess is called only by
 * AuthsvcResponseCodeHandler, after it parses the redirect Location.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.oauth.OAuthContext;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.TextResponseHandler;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class AuthsvcRequestSender implements Job {
    /**
     * Serialized with toString in AuthsvcHttpRequest.getJsonBody, so it has to be non-null when
     * the request is sent.
     */
    final JSONObject body;
    final OAuthContext.LOGIC_PART logicPart;
    final AuthsvcRequestListener listener;
    /**
     * May be null or empty; its entries are copied on top of the Content-Type header and can
     * replace the default User-Agent.
     */
    final Map headers;
    final BaseRequest request;

    AuthsvcRequestSender(BaseRequest require, OAuthContext.LOGIC_PART logicPart, AuthsvcRequestListener listener, JSONObject body, Map headers) {

        this.request = require;
        this.logicPart = logicPart;
        this.listener = listener;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public void execute() {
        String requestUrl = request.getRequestUrl();
        // A null or empty URL from the request falls back to the environment endpoint chosen by
        // logicPart. Any other logicPart throws IllegalArgumentException before any request is
        // built. This switch is skipped entirely when the request carries its own URL.
        if (TextUtils.isEmpty(requestUrl)) {
            switch (logicPart) {
                case  DeviceAuthentication:
                    requestUrl = EnvSelector.endPoint.Endpoint4DeviceAuthentication();
                    break;
                case  AAIDPassWDAuthentication:
                    requestUrl = EnvSelector.endPoint.Endpoint4AAIDPassWDAuthentication();
                    break;
                case  XID_PinAuthentication:
                    requestUrl = EnvSelector.endPoint.Endpoint4XIDPinAuthentication();
                    break;
                default:
                    throw new IllegalArgumentException("invalid logic in AuthNSvc!");
            }
        }

        // A new map for each execution, shared with the HTTP request, which fills it, and with
        // both callbacks, which attach it to errors.
        HashMap responseHeaders = new HashMap();
        // BuildUrlByHost runs on both the explicit URL and the fallback URL.
        requestUrl = request.BuildUrlByHost(requestUrl);

        AuthsvcHttpRequest httpRequest = new AuthsvcHttpRequest(this, requestUrl,
                new TextResponseHandler() {
                    @Override
                    public void responseMe(String response) {
                        HaloXCommonCore.yeslog.debug("the response>>>:" + response);
                        if (AuthsvcRequestSender.this.listener != null) {
                            BaseRequest baseRequest = AuthsvcRequestSender.this.request;
                            AuthsvcError myError = new AuthsvcError(baseRequest.getClient_id(), baseRequest.getState(), "onErrorResponsex", response, "-1", responseHeaders);
                            myError.setFullFailedResponse(response);
                            AuthsvcRequestSender.this.listener.onFailed(myError);
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onError(YesHttpError error) {
                        HaloXCommonCore.yeslog.error("the onErrorResponsex>>>:" + error.getMessage());
                        if (AuthsvcRequestSender.this.listener != null) {
                            BaseRequest baseRequest = AuthsvcRequestSender.this.request;
                            AuthsvcError myError = new AuthsvcError(baseRequest.getClient_id(), baseRequest.getState(), "onErrorResponsex", error.getMessage(), "-1", responseHeaders);
                            HaloXCommonCore.yeslog.debug("On Failed 2");
                            // An empty error message produces no onFailed call, so the listener
                            // hears nothing for that error.
                            if (!error.getMessage().isEmpty()) {
                                AuthsvcRequestSender.this.listener.onFailed(myError);
                            }
                            return;
                        }
                        // Reached only when listener is null.
                        HaloXCommonCore.yeslog.error("the onErrorResponsex done:");
                    }
                }, HaloXCommonCore.yeslog, responseHeaders);
        new HttpEngine().execute(httpRequest);

    }
}
