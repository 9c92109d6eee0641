/*
 * Registers a user by sending a JSON body and identity headers built from a UserRegistrationBean
 * to a registration endpoint, then reports the outcome to a UserRegistrationListener. A reply
 * counts as a success only when it parses as JSON with status "SUCCESS" and a data object, from
 * which accessID and mkid_GUID are taken. Every other reply becomes onFailed with a
 * RegisterationPolicyException. Transport errors are handled by reading a requestError code and
 * message from the error text when it is JSON. Every listener call is guarded against a null
 * listener.
 */
package com.att.halox.common.utils;

import static com.att.halox.common.base.HaloXCommonCore.yeslog;

import android.text.TextUtils;

import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.beans.RegisterationPolicyException;
import com.att.halox.common.beans.RegistrationUserDetails;
import com.att.halox.common.beans.UserRegistrationBean;
import com.att.halox.common.core.UserRegistrationListener;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class UserRegistrationTask implements com.dalvarel.MyConveyor.core.Job {

    final UserRegistrationBean registrationBean;

    final UserRegistrationListener registrationListener;

    UserRegistrationTask(UserRegistrationBean registrationBean, UserRegistrationListener registrationListener) {
        this.registrationBean = registrationBean;
        this.registrationListener = registrationListener;
    }

    @Override
    public final void execute() {

        // Only the request URL is read through this BaseRequest view; the other fields come from
        // registrationBean directly.
        final BaseRequest params = this.registrationBean;

        // A non-empty URL on the bean overrides the environment's default registration endpoint.
        String userRegistr_endpoint = (!TextUtils.isEmpty(params.getRequestUrl())) ? params.getRequestUrl() : EnvSelector.endPoint.Endpoint4UserRegistration();

        final com.dalvarel.YesHttp.core.JsonRequest myJsonRequest = new com.dalvarel.YesHttp.core.JsonRequest(userRegistr_endpoint, new com.dalvarel.YesHttp.core.TextResponseHandler() {

            @Override
            public final void responseMe(String response) {

                yeslog.error("the response on userRegistration.responseMe=====>:" + response);
                JSONObject respJsonObject = null;
                try {
                    // A body that is not a JSON object ends here, with onFailed carrying the
                    // parser message and no code.
                    respJsonObject = new JSONObject(response);
                } catch (JSONException jeService) {
                    yeslog.error("invalid json format response in userRegistration.responseMe=====>:" + jeService.getMessage());

                    UserRegistrationListener regListener = registrationListener;
                    if (regListener != null)
                        regListener.onFailed(new RegisterationPolicyException(null, "invalid json format response in userRegistration.responseMe=====>:" + jeService.getMessage(), null, null));
                    return;
                }
                if (respJsonObject.has("status")) {
                    try {
                        final String respStatus = respJsonObject.getString("status");
                        // The comparison is exact and case-sensitive, so "success" counts as a
                        // failure. That path then needs requestError with code and message; if
                        // either is missing, the JSONException goes to the catch below, which
                        // reports its message instead.
                        if (!"SUCCESS".equals(respStatus)) {

                            yeslog.error("invalid status in response ! status is :!" + respStatus);

                            JSONObject errorObjet = respJsonObject.getJSONObject("requestError");

                            final String errorCode = errorObjet.getString("code");
                            final String internalErrorMsg = errorObjet.getString("message");


                            final UserRegistrationListener responseObj = registrationListener;
                            if (responseObj != null)
                                responseObj.onFailed(new RegisterationPolicyException(errorCode, internalErrorMsg, null, null));
                            return;

                        } else if (respJsonObject.has("data")) {
                            JSONObject dataJsonObject = respJsonObject.getJSONObject("data");
                            String accessId = null;
                            String mkid_GUID = null;

                            // Both identifiers are optional within data; a missing one is passed
                            // as null to RegistrationUserDetails rather than failing the call.
                            if (dataJsonObject.has("accessID")) {
                                accessId = dataJsonObject.getString("accessID");
                            }
                            if (dataJsonObject.has("mkid_GUID")) {
                                mkid_GUID = dataJsonObject.getString("mkid_GUID");
                            }
                            final UserRegistrationListener regListener = registrationListener;
                            if (regListener != null)
                                regListener.onSuccess(new RegistrationUserDetails(accessId, mkid_GUID));
                            return;
                        } else {
                            yeslog.error("invalid data in response ! data is null!");
                            final UserRegistrationListener regListener = registrationListener;
                            if (regListener != null)
                                regListener.onFailed(new RegisterationPolicyException(null, "invalid data in response ! data is null!", null, null));
                            return;
                        }
                    } catch (JSONException je_status) {
                        // Any missing or mistyped field in the status, requestError or data
                        // objects lands here and becomes onFailed with the parser message.
                        yeslog.error("exception in getting json property:" + je_status.getMessage());
                        final UserRegistrationListener regListener = registrationListener;
                        if (regListener != null)
                            regListener.onFailed(new RegisterationPolicyException(null, "exception in getting json property:" + je_status.getMessage(), null, null));
                    }
                } else {
                    // A reply without a status field fails even if it holds data.
                    yeslog.error("invalid status in response ! status is null!");
                    final UserRegistrationListener regListener = registrationListener;
                    if (regListener != null)
                        regListener.onFailed(new RegisterationPolicyException(null, "invalid status in response ! status is not exist!", null, null));


                    return;
                }

            }
        }, new com.dalvarel.YesHttp.core.ErrorListener() {

            @Override
            public final void onError(final YesHttpError errorVolley) {

                yeslog.error("the onErrorResponse in userRegistration======>>>:" + errorVolley.getMessage());

                final String volleyMsg = errorVolley.getMessage();
                // With no message there is nothing to parse, and the listener is not called.
                if (volleyMsg == null) {
                    yeslog.error("error_response is null in userRegistration.onErrorResponse!");
                    return;
                }

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(volleyMsg);
                } catch (JSONException e) {
                    // When the error text is not JSON, the error object itself and both of its
                    // messages go into the five-argument exception.
                    yeslog.error("invalid json format response in userRegistration.onErrorResponse=====>:" + volleyMsg);

                    final UserRegistrationListener regListener = registrationListener;
                    if (regListener != null)
                        regListener.onFailed(
                                new RegisterationPolicyException(
                                        errorVolley, errorVolley.getMessage(),
                                        errorVolley.getLocalizedMessage(), null, null));

                    return;
                }

                String code = null, message = null;
                try {

                    // The outer object is replaced by its requestError member, whose code and
                    // message are then read.
                    jsonObject = jsonObject.getJSONObject("requestError");
                    if (jsonObject == null) {
                        yeslog.debug("the jSONArray is null!");
                        return;
                    }

                    code = jsonObject.getString("code");
                    message = jsonObject.getString("message");

                    yeslog.debug("the code:" + code);
                    yeslog.debug("the message:" + message);

                } catch (JSONException je_conversion) {
                    // If requestError, code or message is missing, values read so far are kept,
                    // unread ones stay null, and onFailed below is still called with them.
                    // Example: requestError with code "E1" but no message gives code "E1" and
                    // message null.
                    yeslog.error("=====>:" + je_conversion.getMessage());
                }

                final UserRegistrationListener regListener = registrationListener;
                if (regListener != null) {
                    RegisterationPolicyException policyException = new RegisterationPolicyException(code, message, null, null);

                    regListener.onFailed(policyException);
                }
            }
        }, yeslog, (short) 2) {

            JSONObject bodyJson = new JSONObject();

            // The headers carry identity data from the bean. subscriberID is the only one skipped
            // when null or empty; the others are put as they are.
            @Override
            public final void addHeaders(HashMap params) {

                 params.put("deviceIMSI", registrationBean.getEapAkaToken());
                 params.put("Content-Type", "application/json");
                 params.put("Authorization", "Bearer " + registrationBean.getAccess_token());
                 params.put("mobile", registrationBean.getContactNumber());
                 params.put("userGUID", registrationBean.getUserGUID());
                if (registrationBean.getSubscriberId() != null && !registrationBean.getSubscriberId().isEmpty()) {
                     params.put("subscriberID", registrationBean.getSubscriberId());
                }
                 params.put("User-Agent", registrationBean.getUserAgent());
            }

            @Override
            public final String getJsonBody() {

                // the body is built on the first call and reused afterwards
                if (bodyJson.length() == 0) {

                    JSONObject addressObj = new JSONObject();
                    try {

                        if (registrationBean.getAddress() != null && !registrationBean.getAddress().isEmpty()) {
                            // A non-empty address string must itself be JSON text and is nested as
                            // an object. Otherwise an address object is built from the zip code,
                            // and putOpt leaves postal_code out when the zip code is null.
                            bodyJson.put("address", new JSONObject(registrationBean.getAddress()));
                        } else {
                            addressObj.putOpt("postal_code", registrationBean.getZipcode());
                            bodyJson.put("address", addressObj);
                        }

                        bodyJson.put("firstName", registrationBean.getFirstName());
                        bodyJson.put("lastName", registrationBean.getLastName());
                        bodyJson.put("zipcode",  registrationBean.getZipcode());
                        // Boolean flags are sent as the strings "true" or "false" by concatenating
                        // them with an empty string.
                        bodyJson.put("password_verified",  registrationBean.isPassword_verified() + "");
                        bodyJson.put("pin",  registrationBean.getPin());
                        bodyJson.put("contactNumber",  registrationBean.getContactNumber());
                        bodyJson.put("email_verified",  registrationBean.isEmail_verified() + "");
                        bodyJson.put("contactEmail",  registrationBean.getContactEmail());
                        bodyJson.put("accessId_value",  registrationBean.getAccessId_value());

                        bodyJson.put("mkid_create",  registrationBean.isMkid_create() + "");
                        bodyJson.put("accessId_create",  registrationBean.isAccessId_create() + "");

                    } catch (JSONException jsonException) {

                        // A failure part-way leaves the fields already put in bodyJson. Since the
                        // object is then non-empty, later calls return that partial body without
                        // rebuilding it.
                        yeslog.error("error in userRegistration:" + jsonException.getMessage());
                    }
                }
                // The cached object is serialised again on every call.
                return bodyJson.toString();
            }
        };

        new com.dalvarel.YesHttp.core.HttpEngine().execute(myJsonRequest);
    }
}
