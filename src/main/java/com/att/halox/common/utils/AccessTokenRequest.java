/*
 * Runs a password-grant token request as a Job: `execute` builds a POST to the endpoint chosen by
 * `EnvSelector` and hands it to a new `HttpEngine`. Outcomes go to the `AccessTokenResponse`. A
 * success result is cast to `AuthsvcResponse` and passed on. A failure from the response wrapper,
 * or a transport error, reaches `onTokenFailed` as a `MyError`, which carries the reply headers
 * that `onResponseHeaders` copied into a map shared by the whole request. When
 * `accessTokenResponse` is null, every outcome is dropped, and transport errors are only logged.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.core.UniversalCallBack;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class AccessTokenRequest implements com.dalvarel.MyConveyor.core.Job {
    /**
     * May be null; each callback checks it before use, so a null target turns the request into a
     * fire-and-forget call.
     */
    final AccessTokenResponse accessTokenResponse;
    final String clientId;
    final String clientSecret;
    final String username;
    final String password;

    AccessTokenRequest(String clientId, String clientSecret, String username, String password, AccessTokenResponse accessTokenResponse) {
        this.accessTokenResponse = accessTokenResponse;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.username = username;
        this.password = password;
    }

    @Override
    public void execute() {

        // Created fresh on each `execute` call. `onResponseHeaders` fills it, and both failure
        // paths attach it, so a failure carries whatever headers had been copied in by the time it
        // fires.
        final HashMap<String, String> replyHeaders = new HashMap<>();

        com.dalvarel.YesHttp.core.StringRequest stringRequest1 = new com.dalvarel.YesHttp.core.StringRequest(HttpMethod.POST,
                    EnvSelector.endPoint.Endpoint4loadAccessTokenByIPW(),
                    new AuthsvcObjectResponse(new UniversalCallBack() {
                @Override
                public void onSuccess(Object result) {
                    AuthsvcResponse t = (AuthsvcResponse) result;
                    if (accessTokenResponse != null) accessTokenResponse.onTokenSuccess(t);
                }

                @Override
                public void OnFailed(Object failure) {

                    if (accessTokenResponse!=null) {
                        // The failure object must be a `MyError`, because any other type makes
                        // this cast throw `ClassCastException`.
                        MyError error = (MyError) failure;
                        error.setHttpResponseHeader(replyHeaders);
                        accessTokenResponse.onTokenFailed(error);
                    }
                }
            }),
            new com.dalvarel.YesHttp.core.ErrorListener() {
                @Override
                public void onError(YesHttpError error) {
                    HaloXCommonCore.yeslog.debug("the requestGet ErrorListener.onErrorResponse:"+error.getMessage());
                    if (accessTokenResponse != null) {
                        // Transport errors have no `MyError` of their own, so one is built here
                        // with the fixed code "loginError", the library's message and the headers
                        // gathered so far.
                        MyError myError = new MyError("loginError", error.getMessage(),replyHeaders);
                        accessTokenResponse.onTokenFailed(myError);
                    }
                }
            }, HaloXCommonCore.yeslog,
                    (short) 2)


        {

        @Override
        public void addParams(HashMap params) {
            // The grant type is always "password". Each credential is added only when non-empty,
            // so a null or empty `clientSecret` leaves `client_secret` out of the form instead of
            // sending a blank value.
            params.put("grant_type", "password");
            if (!com.dalvarel.itool.StringUtils.isEmpty(clientId)) params.put("client_id", clientId);
            if (!com.dalvarel.itool.StringUtils.isEmpty(clientSecret)) params.put("client_secret", clientSecret);
            if (!com.dalvarel.itool.StringUtils.isEmpty(username)) params.put("username", username);
            if (!com.dalvarel.itool.StringUtils.isEmpty(password)) params.put("password", password);
        }

            @Override
            public void onResponseHeaders(Map<String, List<String>> response) {
                // Multi-valued headers are reduced to their first value by the shared helper in
                // `CertAuthHelper`.
                CertAuthHelper.copyFirstValues(response, replyHeaders);
            }
        };

        // using http engine to execute the stringRequest
        com.dalvarel.YesHttp.core.HttpEngine httpEngine = new com.dalvarel.YesHttp.core.HttpEngine();
        httpEngine.execute(stringRequest1);
    }
}
