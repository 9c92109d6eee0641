/*
 * Fetches user info with a GET that carries a bearer token, and delivers the result to a
 * UserInforResponse. execute creates one header map and shares it among three parts: the request
 * fills it, and the error listener and the success-path callback attach it to errors. Replies are
 * turned into objects by UserInfoResponseHandler, which reports to UserInfoCallback. Transport
 * errors go through UserInfoErrorListener.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.UserInfor;
import com.att.halox.common.core.UniversalCallBack;
import com.att.halox.common.oauth.UserInforResponse;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.Request.RequestLogger;
import com.dalvarel.YesHttp.core.ResponseHandler;
import com.dalvarel.YesHttp.core.StringRequest;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class UserInfoFetcher implements Job {
    final String accessToken;
    final UserInforResponse responseCallback;

    class UserInfoErrorListener implements ErrorListener {
        private final HashMap responseHeaders;

        UserInfoErrorListener(HashMap responseHeaders) {
            this.responseHeaders = responseHeaders;
        }

        @Override
        public void onError(YesHttpError error) {
            // Unlike UserInfoCallback, this path calls responseCallback without a null check, so a
            // callback has to be given whenever errors can occur.
            UserInfoFetcher.this.responseCallback.onUserInforFailed(
                    new MyError("onErrorResponse", error.getMessage(), responseHeaders));
            HaloXCommonCore.yeslog.error("the onErrorResponsex>>>:" + error.getMessage());
        }
    }

    class UserInfoRequest extends StringRequest {
        final HashMap responseHeaders;

        UserInfoRequest(HttpMethod method, String url, ResponseHandler responseHandler, ErrorListener errorListener,
                RequestLogger logger, short requestType, HashMap responseHeaders) {
            super(method, url, responseHandler, errorListener, logger, requestType);
            this.responseHeaders = responseHeaders;
        }

        @Override
        public void addHeaders(HashMap headers) {
            // The token is concatenated as is, so a null token is sent as "Bearer null".
            headers.put("Authorization", "Bearer " + accessToken);
        }

        @Override
        public void onResponseHeaders(Map<String, List<String>> header) {
            // Fills the map shared with both callbacks, so errors raised after the headers arrive
            // carry them.
            CertAuthHelper.copyFirstValues(header, responseHeaders);
        }
    }

    class UserInfoCallback implements UniversalCallBack {
        private final HashMap responseHeaders;

        UserInfoCallback(HashMap responseHeaders) {
            this.responseHeaders = responseHeaders;
        }

        @Override
        public void OnFailed(Object failed) {
            if (UserInfoFetcher.this.responseCallback != null) {
                // The failure object has to be a MyError, or this cast throws ClassCastException.
                MyError myError = (MyError) failed;
                // Headers are attached here, when the failure is reported, rather than when the
                // error object is created.
                myError.setHttpResponseHeader(responseHeaders);
                UserInfoFetcher.this.responseCallback.onUserInforFailed(myError);
            }
        }

        @Override
        public void onSuccess(Object response) {
            UserInforResponse userInfoResponce = UserInfoFetcher.this.responseCallback;
            // The cast runs before the null check, so a reply of the wrong type throws even when
            // no callback is set.
            UserInfor userResponce = (UserInfor) response;
            if (userInfoResponce != null) {
                userInfoResponce.onUserInforSuccess(userResponce);
            }
        }
    }

    UserInfoFetcher(String accessToken, UserInforResponse responseCallback) {
        this.responseCallback = responseCallback;
        this.accessToken = accessToken;
    }

    @Override
    public void execute() {
        // One map per fetch, shared by the request, the response callback and the error listener.
        HashMap responseHeaders = new HashMap();
        StringRequest request = new UserInfoRequest(HttpMethod.GET,
                EnvSelector.endPoint.Endpoint4loadUserInfor(),
                new UserInfoResponseHandler(new UserInfoCallback(responseHeaders)),
                new UserInfoErrorListener(responseHeaders),
                HaloXCommonCore.yeslog,
                (short) 2,
                responseHeaders);
        new HttpEngine().execute(request);
    }
}
