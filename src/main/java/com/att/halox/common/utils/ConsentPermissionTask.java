/*
 * Posts a form-encoded consent decision to a consent endpoint, sending the bean's cookie and
 * optional verifier and challenge fields, and passes results to a
 * ConsentPermissionResponseListener. The listener's onSuccess is called with the response body
 * and, separately, with the raw response header map, so one exchange can produce two success
 * calls.
 */
package com.att.halox.common.utils;

import static com.att.halox.common.base.HaloXCommonCore.yeslog;

import android.text.TextUtils;

import com.att.halox.common.beans.AppConsentPermissionBean;
import com.att.halox.common.core.ConsentPermissionResponseListener;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.MessageConcat;

final class ConsentPermissionTask implements com.dalvarel.MyConveyor.core.Job {

    final ConsentPermissionResponseListener permissionListener;

    final AppConsentPermissionBean permissionBean;


    ConsentPermissionTask(AppConsentPermissionBean permissionBean, ConsentPermissionResponseListener permissionListener) {
        this.permissionBean = permissionBean;
        this.permissionListener = permissionListener;
    }

    @Override
    public final void execute() {

        final AppConsentPermissionBean permissionBean = this.permissionBean;
        // As in the consent check, a non-empty URL on the bean overrides the environment's default
        // consent endpoint.
        String permissionUrl = (!TextUtils.isEmpty(permissionBean.getRequestUrl())) ? permissionBean.getRequestUrl() : EnvSelector.endPoint.Endpoint4Consent();

        // Read once before the request is built, and captured by the anonymous subclass for its
        // Cookie header.
        final String cookie = permissionBean.getSet_new_cookie();

        final com.dalvarel.YesHttp.core.StringRequest myStringRequest = new com.dalvarel.YesHttp.core.StringRequest(HttpMethod.POST, permissionUrl,  new com.dalvarel.YesHttp.core.TextResponseHandler() {
            @Override
            public final void responseMe(String response) {
                MessageConcat.sendConcatenatedMessage(">>> checkConsentAppRespose responseMe(): ", response, yeslog);
                permissionListener.onSuccess(response);
            }
        }, new com.dalvarel.YesHttp.core.ErrorListener() {
            @Override
            public final void onError(final YesHttpError errorListener) {
                // Errors with a null or empty message lead to no listener call at all.
                if (errorListener.getMessage() != null && !errorListener.getMessage().isEmpty()) {
                    yeslog.debug(">>> checkConsentAppRespose error(): " + errorListener.getMessage());
                    yeslog.debug(">>> checkConsentAppRespose error(): " + errorListener.getLocalizedMessage());
                    yeslog.debug(">>> checkConsentAppRespose error(): " + errorListener.toString());

                    permissionListener.onFailed(errorListener.getMessage());

                }
            }
        }, yeslog, (short) 2) {

            // Receives the response headers through CertAuthHelper.copyFirstValues when they
            // arrive.
            final HashMap responseParams = new HashMap();

            @Override
            public final void addHeaders(HashMap params) {
                params.put("Content-Type", "application/x-www-form-urlencoded");
                params.put("Accept", "application/json");
                params.put("Cookie", cookie);
                // the cookie value is a session secret and is not written to the log
                MessageConcat.sendConcatenatedMessage(">>> checkConsentAppRespose new Cookie: ", "<hidden>", yeslog);
            }

            @Override
            public final void addParams(HashMap params) {

                // Each optional field is sent only when non-empty, so a missing verifier or
                // challenge is left out rather than sent as an empty value.
                if(!com.dalvarel.itool.StringUtils.isEmpty(permissionBean.getConsent_verifier())) {
                    params.put("consent_form_verifier", permissionBean.getConsent_verifier());
                }

                if(!com.dalvarel.itool.StringUtils.isEmpty(permissionBean.getCode_challenge())) {
                    params.put("code_challenge", permissionBean.getCode_challenge());

                }
                if(!com.dalvarel.itool.StringUtils.isEmpty(permissionBean.getCode_challenge_method())) {
                    params.put("code_challenge_method", permissionBean.getCode_challenge_method());
                }

                // trust_level and scope are always sent with these fixed values, whatever the bean
                // holds.
                params.put("trust_level", "permit");
                params.put("scope", "openid+profile+email");

            }

            @Override
            public final void onResponseHeaders(Map<String, List<String>> responseHeaders) {
                CertAuthHelper.copyFirstValues(responseHeaders, responseParams);
                // The header map itself goes to a separate onSuccess overload, independent of the
                // body callback above.
                permissionListener.onSuccess(responseHeaders);
            }
        };
        final com.dalvarel.YesHttp.core.HttpEngine requestQueue = new com.dalvarel.YesHttp.core.HttpEngine();
        requestQueue.execute(myStringRequest);
    }
}
