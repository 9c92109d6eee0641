/*
 * Fetches a secret key as a Job and reports it to a SecretKeyListener. execute picks the bean's
 * URL or the default endpoint and sends a JSON request. Its headers carry the bearer token, user
 * GUID and user agent, and its body names the user, the OTP device and a create action. A reply
 * holding secretKey becomes a SecretKeyResponseBean passed to onSuccess; any other reply,
 * unparsable JSON or a transport error goes to onFailure.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.SecretKeyBean;
import com.att.halox.common.beans.SecretKeyResponseBean;
import com.att.halox.common.core.SecretKeyListener;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MultiFunctionAdapter;

final class SecretKeyTask implements com.dalvarel.MyConveyor.core.Job {

    final SecretKeyBean secretKeyBean;
    final SecretKeyListener listener;

    SecretKeyTask(SecretKeyBean secretKeyBean, SecretKeyListener listener) {
        this.secretKeyBean = secretKeyBean;
        this.listener = listener;
    }

    @Override
    public void execute() {

        String endPoint = secretKeyBean.getRequestUrl();

        //Use Default Endpoint
        if (TextUtils.isEmpty(endPoint)) {
            // An empty or null request URL falls back to the environment's default secret key
            // endpoint.
            endPoint = EnvSelector.endPoint.EndPoint4SecretKey();
        }

        com.dalvarel.YesHttp.core.TextResponseHandler responseListener = new com.dalvarel.YesHttp.core.TextResponseHandler() {

            @Override
            public final void responseMe(String response) {
                // the response carries the secret key, so its body is not logged
                MultiFunctionAdapter.sendConcatenatedMessage(">>> response of getClientSecret: ", "[redacted]", HaloXCommonCore.yeslog);
                try {
                    JSONObject jsonRes = new JSONObject(response);
                    if (jsonRes.has("secretKey")) {
                        String secretKey = jsonRes.getString("secretKey");
                        // This value is read with getString, so a reply holding secretKey but no
                        // secretKeyUrl throws JSONException and ends in onFailure with the
                        // exception text instead of success.
                        String secretKeyUrl = jsonRes.getString("secretKeyUrl");

                        //Secret Key response
                        SecretKeyResponseBean secretKeyResponseBean = new SecretKeyResponseBean(secretKeyUrl, secretKey);

                        listener.onSuccess(secretKeyResponseBean);

                    } else if (jsonRes.has("requestError")) {
                        listener.onFailure(response);

                    } else {
                        listener.onFailure(response);
                    }

                } catch (JSONException e) {
                    listener.onFailure(e.toString());

                }
            }

        };

        com.dalvarel.YesHttp.core.ErrorListener errorListener = new com.dalvarel.YesHttp.core.ErrorListener() {
            @Override
            public void onError(YesHttpError error) {
                HaloXCommonCore.yeslog.debug(">>> error in getClientSecret: " + error.getMessage());
                // Here onFailure gets the YesHttpError object, whereas the response path passes a
                // String.
                listener.onFailure(error);
            }
        };
        com.dalvarel.YesHttp.core.Request.RequestLogger logger = HaloXCommonCore.yeslog;
        com.dalvarel.YesHttp.core.JsonRequest jsonRequest = new com.dalvarel.YesHttp.core.JsonRequest(endPoint, responseListener, errorListener, logger, (short) 2) {

            // The body is built on the first getJsonBody call and reused after that, so a repeat
            // call sends the same body.
            private final JSONObject params = new JSONObject();

            @Override
            public final void addHeaders(HashMap header) {
                header.put("Content-Type", "application/json");
                header.put("Authorization", "bearer " + secretKeyBean.getAccess_token());
                header.put("userGUID", secretKeyBean.getUserID());
                header.put("User-Agent", secretKeyBean.getUserAgent());

            }

            @Override
            public final String getJsonBody() {
                // The length check works as a built-once flag because actionType is always added;
                // user u1 with an empty device id gives only username u1 and actionType create.
                if (params.length() == 0) {
                    try {
                        if (!com.dalvarel.itool.StringUtils.isEmpty(secretKeyBean.getUserID())) {
                            params.put("username", secretKeyBean.getUserID());
                        }

                        if (!com.dalvarel.itool.StringUtils.isEmpty(secretKeyBean.getDevice_id())) {
                            params.put("otpDevice", secretKeyBean.getDevice_id());
                        }
                        params.put("actionType", "create");
                    } catch (JSONException e) {
                        HaloXCommonCore.yeslog.error("loadRequestToken===<:" + e.getMessage());
                    }
                }
                return params.toString();
            }
        };

        new com.dalvarel.YesHttp.core.HttpEngine().execute(jsonRequest);
    }

}
