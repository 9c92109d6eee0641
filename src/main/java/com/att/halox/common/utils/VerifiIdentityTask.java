/*
 * Verifies a user's identity. execute picks the endpoint, builds a form POST whose fields come
 * from the request bean, and runs it on a new HttpEngine. The response handler parses the body as
 * JSON and calls onError for an unparseable body or a reply carrying "code", and onResponse
 * otherwise. Engine failures also go to onError. The prefix of each VerifiIdentityError message
 * (error, errorA, errorB, errorC) marks which path produced it.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.beans.VerifiIdentityError;
import com.att.halox.common.beans.VerifiIdentityRequestBean;
import com.att.halox.common.beans.VerifiIdentityResponse;
import com.att.halox.common.core.VerifiIdentityListener;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.StringRequest;
import com.dalvarel.YesHttp.core.TextResponseHandler;
import com.dalvarel.YesHttp.core.YesHttpError;
import com.dalvarel.itool.StringUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtil;

/**
 * Job that POSTs an identity-verification request and reports the outcome to the listener; the
 * listener may be null, in which case results are only logged.
 */
final class VerifiIdentityTask implements Job {

    final VerifiIdentityRequestBean request;
    final VerifiIdentityListener listener;

    VerifiIdentityTask(VerifiIdentityRequestBean request, VerifiIdentityListener listener) {
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        VerifiIdentityTask task = this;
        HttpMethod method = HttpMethod.POST;
        String url;
        // This local shadows the field but holds the same bean. A non-empty request URL replaces
        // the default verify-identity endpoint. request must not be null.
        BaseRequest request = task.request;
        if (!TextUtils.isEmpty(request.getRequestUrl())) {
            url = request.getRequestUrl();
        } else {
            url = EnvSelector.endPoint.Endpoint4CredentialVerifiIdentity();
        }

        StringRequest getRequest = new StringRequest(method, url,
                new TextResponseHandler() {
                    @Override
                    public final void responseMe(String response) {
                        // The raw body is logged before parsing, so even unparseable replies
                        // appear in the log.
                        LogUtil.sendConcatenatedMessage("the response in CredentialVerifiIdentity>>>:",
                                response,HaloXCommonCore.yeslog);
                        JSONObject respontObj;
                        try {
                            // A body that is not a JSON object ends here with "error is:" plus the
                            // parser's message.
                            respontObj = new JSONObject(response);
                        } catch (JSONException e) {
                            HaloXCommonCore.yeslog.error("the JSONException in CredentialVerifiIdentity>>>:" + e.getMessage());
                            if (listener != null) {
                                VerifiIdentityError error = new VerifiIdentityError("error is:" + e.getMessage());
                                listener.onError(error);
                            }
                            return;
                        }

                        // A "code" in the reply marks a failed verification; it goes to onError
                        // with the "message" beside it.
                        String errorCode = null;
                        String errorMessage = null;

                        // A JSONException while reading either field is reported with the "errorA
                        // is:" prefix and skips the code check.
                        try {
                            if (respontObj.has("code")) {
                                errorCode = respontObj.getString("code");
                            }

                            if (respontObj.has("message")) {
                                errorMessage = respontObj.getString("message");
                            }
                        } catch (JSONException e) {
                            HaloXCommonCore.yeslog.error("the JSONExceptionx in CredentialVerifiIdentity>>>:" + e.getMessage());
                            if (listener != null) {
                                VerifiIdentityError errors = new VerifiIdentityError("errorA is:" + e.getMessage());
                                listener.onError(errors);
                            }
                            return;
                        }

                        // For example, {"code":"401","message":"denied"} gives "errorB
                        // is:401,denied". With no message, the text ends in ",null". Only the
                        // presence of code decides failure, whatever its value.
                        if (errorCode != null) {
                            if (listener != null) {
                                listener.onError(new VerifiIdentityError("errorB is:" + errorCode + "," + errorMessage));
                            }
                            return;
                        }

                        // Reaching this line means the body parsed as JSON without a "code"; that
                        // counts as success here.
                        VerifiIdentityResponse verifiIdentityResponse = new VerifiIdentityResponse();

                        // The response object is built empty, and nothing from the reply body is
                        // copied into it.
                        if (listener != null) {
                            listener.onResponse(verifiIdentityResponse);
                        }
                    }
                },
                new ErrorListener() {
                    @Override
                    public final void onError(YesHttpError error) {
                        // Failures reported by the engine use the "errorC is:" prefix.
                        HaloXCommonCore.yeslog.error("the onErrorResponseA in CredentialVerifiIdentity>>>:" + error.getMessage());
                        if (listener != null) {
                            VerifiIdentityError merror = new VerifiIdentityError("errorC is:" + error.getMessage());
                            listener.onError(merror);
                        }
                    }
                },HaloXCommonCore.yeslog, (short) 2) {
            @Override
            public final void addParams(HashMap params) {
                // Each form field is added only when non-empty, so an empty bean posts no fields.
                // The user identifier is sent under the name "userid".
                if (!StringUtils.isEmpty(task.request.getUserid_ccid_GUID())) {
                    params.put("userid", task.request.getUserid_ccid_GUID());
                }

                if (!StringUtils.isEmpty(task.request.getNotification_flow())) {
                    params.put("notification_flow", task.request.getNotification_flow());
                }

                if (!StringUtils.isEmpty(task.request.getNotification_method())) {
                    params.put("notification_method", task.request.getNotification_method());
                }

                if (!StringUtils.isEmpty(task.request.getNotification_value())) {
                    params.put("notification_value", task.request.getNotification_value());
                }

            }
        };

        HttpEngine he = new HttpEngine();
        he.execute(getRequest);
    }
}
