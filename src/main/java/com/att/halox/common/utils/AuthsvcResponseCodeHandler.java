/*
 * Decides whether an authentication response succeeded from its status code and its Location
 * header, not from its body. A code rejected by allowedCode, a Location that is missing or does
 * not start with the request's redirect URI, a null parse of the query, a mapping exception, or
 * error fields in the query each produce an AuthsvcError. Otherwise the query parameters are
 * mapped into an AuthsvcResponse, which carries the captured response headers. Each path calls the
 * sender's listener at most once, and the call is skipped when the listener is null.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.BaseResponseCodeHandler;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.dorrira.MyDroidLib.util.json.DroidJsonHandler;
import com.dalvarel.itool.StringUtils;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

final class AuthsvcResponseCodeHandler extends BaseResponseCodeHandler {
    /**
     * Back-reference used to reach the sender, meaning its request and listener, and the shared
     * response header map.
     */
    final AuthsvcHttpRequest httpRequest;

    AuthsvcResponseCodeHandler(AuthsvcHttpRequest httpRequest) {
        super();
        this.httpRequest = httpRequest;
    }

    @Override
    public void onResponseCode(URLConnection connection, int responseCode) {
        HaloXCommonCore.yeslog.debug("responseCode in startAuthNSvc is " + responseCode);

        // allowedCode comes from BaseResponseCodeHandler and takes the code as text, for example
        // "302".
        boolean isRequestAllowedCode = allowedCode("" + responseCode);
        AuthsvcHttpRequest httpRequest = this.httpRequest;
        AuthsvcRequestSender requestSender = httpRequest.sender;
        if (!isRequestAllowedCode) {
            if (requestSender.listener != null) {
                // The status text is stored as the error code, for example "500", with the
                // response headers captured so far.
                AuthsvcError myError = new AuthsvcError(requestSender.request.getClient_id(),
                        requestSender.request.getState(),
                        "backend error",
                        "backend is responding with responseCode:" + responseCode,
                        "" + responseCode,
                        httpRequest.responseHeaders);
                requestSender.listener.onFailed(myError);
            }
        } else {
            // Location is read for every code that allowedCode accepts, not only 302.
            String get302Location = connection.getHeaderField("Location");
            HaloXCommonCore.yeslog.debug("the location on http 302 is :" + get302Location);
            if (get302Location == null || !get302Location.startsWith(requestSender.request.getRedirect_uri())) {

                HaloXCommonCore.yeslog.debug("the " + responseCode + " location is null or not start with Redirect_uri ");
                if (requestSender.listener != null) {
                    AuthsvcError myError = new AuthsvcError(requestSender.request.getClient_id(),
                            requestSender.request.getState(),
                            "backend error",
                            " location is null or not start with Redirect_uri ",
                            "" + responseCode,
                            httpRequest.responseHeaders);
                    requestSender.listener.onFailed(myError);
                }
            } else {
                if (get302Location.startsWith(requestSender.request.getRedirect_uri() + "#")) {
                    get302Location = get302Location.replace(requestSender.request.getRedirect_uri() + "#", "");
                }
                Map<String, String> parameters = StringUtils.parseQuery(get302Location);
                HashMap responseHeaders = httpRequest.responseHeaders;
                // A null result from parseQuery is reported as having no parameters in the
                // redirect.
                if (parameters == null) {
                    HaloXCommonCore.yeslog.debug("empty parameters in Redirect_uri..");

                    if (requestSender.listener != null) {
                        AuthsvcError myError = new AuthsvcError(requestSender.request.getClient_id(),
                                requestSender.request.getState(),
                                "backend error",
                                "empty parameters in Redirect_uri..",
                                "" + responseCode,
                                responseHeaders);
                        requestSender.listener.onFailed(myError);
                    }
                } else {
                    HaloXCommonCore.yeslog.debug("the size of parameters in Redirect_uri:" + parameters.size());

                    for (String key : parameters.keySet()) {
                        HaloXCommonCore.yeslog.debug("parameter: " + key);
                    }

                    // The first pass maps the parameters into an empty AuthsvcError to find out
                    // whether the redirect carries an error. The raw Location is stored so the
                    // listener can see the whole redirect.
                    AuthsvcError authsvcError = new AuthsvcError();
                    authsvcError.setFullFailedResponse(get302Location);
                    try {
                        // ReadMap can fail in three ways. Each is reported as a backend error with
                        // the exception message, and each catch returns so that a failed mapping
                        // never reaches the error-or-success decision below.
                        DroidJsonHandler.ReadMap(authsvcError, parameters, HaloXCommonCore.logProvider);
                        HaloXCommonCore.yeslog.debug("authsvcError:" + authsvcError);
                    } catch (JSONException e) {
                        HaloXCommonCore.yeslog.debug("HttpProvider.class.getName().JSONException:" + e.getMessage());

                        if (requestSender.listener != null) {
                            AuthsvcError myError = new AuthsvcError(requestSender.request.getClient_id(),
                                    requestSender.request.getState(),
                                    "backend error",
                                    e.getMessage(),
                                    "" + responseCode,
                                    responseHeaders);
                            requestSender.listener.onFailed(myError);
                        }
                        return;
                    } catch (IllegalArgumentException e2) {
                        HaloXCommonCore.yeslog.debug("HttpProvider.class.getName().IllegalArgumentException:" + e2.getMessage());

                        if (requestSender.listener != null) {
                            AuthsvcError myError = new AuthsvcError(requestSender.request.getClient_id(),
                                    requestSender.request.getState(),
                                    "backend error",
                                    e2.getMessage(),
                                    "" + responseCode,
                                    responseHeaders);
                            requestSender.listener.onFailed(myError);
                        }
                        return;
                    } catch (IllegalAccessException e3) {
                        HaloXCommonCore.yeslog.debug("HttpProvider.class.getName().IllegalAccessException:" + e3.getMessage());

                        if (requestSender.listener != null) {
                            AuthsvcError myError = new AuthsvcError(
                                    requestSender.request.getClient_id(),
                                    requestSender.request.getState(),
                                    "backend error",
                                    e3.getMessage(),
                                    "" + responseCode,
                                    responseHeaders);
                            requestSender.listener.onFailed(myError);
                        }
                        return;
                    }
                    // The redirect counts as a failure if error or error_description was filled
                    // in. This error object was not built from the request's client id, state or
                    // response headers, unlike the other failures here.
                    if (authsvcError.getError() != null || authsvcError.getError_description() != null) {
                        if (requestSender.listener != null) {
                            requestSender.listener.onFailed(authsvcError);
                        }
                    } else {
                        // The second pass maps the same parameters into the success bean, with the
                        // raw Location kept as the full success response.
                        AuthsvcResponse myResponse = new AuthsvcResponse();
                        myResponse.setFullSuccessResponse(get302Location);
                        try {
                            DroidJsonHandler.ReadMap(myResponse, parameters, HaloXCommonCore.logProvider);
                            HaloXCommonCore.yeslog.debug("authsvcResponse:" + myResponse);
                        } catch (JSONException e4) {
                            HaloXCommonCore.yeslog.debug(CertAuthHelper.class.getName() + ".JSONException:" + e4.getMessage());

                            if (requestSender.listener != null) {
                                AuthsvcError myError = new AuthsvcError(requestSender.request.getClient_id(),
                                        requestSender.request.getState(),
                                        "backend error",
                                        e4.getMessage(),
                                        "" + responseCode,
                                        responseHeaders);
                                requestSender.listener.onFailed(myError);
                            }
                            return;
                        } catch (IllegalArgumentException e5) {
                            HaloXCommonCore.yeslog.debug(CertAuthHelper.class.getName() + ".IllegalArgumentException:" + e5.getMessage());

                            if (requestSender.listener != null) {
                                AuthsvcError myError = new AuthsvcError(requestSender.request.getClient_id(),
                                        requestSender.request.getState(),
                                        "backend error",
                                        e5.getMessage(),
                                        "" + responseCode,
                                        responseHeaders);
                                requestSender.listener.onFailed(myError);
                            }
                            return;
                        } catch (IllegalAccessException e6) {
                            HaloXCommonCore.yeslog.debug(CertAuthHelper.class.getName() + ".IllegalAccessException:" + e6.getMessage());

                            if (requestSender.listener != null) {
                                AuthsvcError myError = new AuthsvcError(requestSender.request.getClient_id(),
                                        requestSender.request.getState(),
                                        "backend error",
                                        e6.getMessage(),
                                        "" + responseCode,
                                        responseHeaders);
                                requestSender.listener.onFailed(myError);
                            }
                            return;
                        }
                        // Headers are attached only after mapping succeeds, just before onSuccess,
                        // so the listener sees everything captured up to the status line.
                        myResponse.setHttpResponseHeader(responseHeaders);
                        if (requestSender.listener != null) {
                            requestSender.listener.onSuccess(myResponse);
                        }
                    }
                }
            }
        }
    }
}
