/*
 * Request that sends a refresh token with device and SDK details as JSON and takes its outcome
 * from the redirect the server answers with, not from the body. The constructor stores the
 * listener, the request bean, a map of headers owned by the caller and extra request headers.
 * onResponseHeaders copies the first value of each response header into that map. The
 * response-code listener checks the status, checks that Location starts with the bean's redirect
 * URI, parses the query into parameters and fills either an AuthsvcError or an AuthsvcResponse for
 * the listener. The header map is attached to each error built from the status and to the success
 * response.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.constants.Constants;
import com.att.halox.common.base.BaseResponseCodeHandler;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.dorrira.MyDroidLib.util.json.DroidJsonHandler;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.ResponseCodeListener;
import com.dalvarel.YesHttp.core.ResponseHandler;
import com.dalvarel.itool.StringUtils;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenAuthenticatorRequest extends JsonRequest {

    /**
     * Map supplied and owned by the caller, filled by onResponseHeaders. It goes into each
     * status-based AuthsvcError and into the success response, so the caller can read the server's
     * headers.
     */
    final HashMap responseHeaders;
    final String refreshToken;
    /**
     * Extra request headers, copied over the defaults in addHeaders. Null or empty means none are
     * added.
     */
    final Map extraHeaders;
    final AuthsvcRequestListener listener;
    final AaidPwdAuthsvcRequestBean requestBean;
    /**
     * Handles the whole outcome from the status code and the Location header. Each path ends in
     * exactly one onFailed or onSuccess call.
     */
    final ResponseCodeListener responseCodeHandler = new BaseResponseCodeHandler() {
        @Override
        public final void onResponseCode(URLConnection con, int status_code) {
            LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest responseCode: " + status_code);
            // allowedCode comes from BaseResponseCodeHandler and decides which statuses pass this
            // check. A rejected status becomes both the error code and part of the description, so
            // 500 gives code "500".
            boolean isAllowed = allowedCode("" + status_code);

            if (!isAllowed) {
                AuthsvcError authsvcError =
                        new AuthsvcError(requestBean.getClient_id(), requestBean.getState(),
                                "backend error",
                                "backend is responding with responseCode:" + status_code,
                                "" + status_code,
                                responseHeaders);

                listener.onFailed(authsvcError);
            } else {
                // Location is read for every allowed status, not only for 302.
                String location = con.getHeaderField("Location");
                LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest the location on http 302 is :" + location);

                // The redirect must begin with the bean's redirect URI, and a null or different
                // Location fails with the status as its code.
                if (location == null || !location.startsWith(requestBean.getRedirect_uri())) {
                    LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest the " + status_code + " location is null or not start with Redirect_uri ");
                    AuthsvcError authsvcError =
                            new AuthsvcError(requestBean.getClient_id(), requestBean.getState(),
                                    "backend error", " location is null or not start with Redirect_uri ",
                                    "" + status_code,
                                    responseHeaders);

                    listener.onFailed(authsvcError);
                } else {
                    if (location.startsWith((requestBean.getRedirect_uri() + '#'))) {
                        location = location.replace((requestBean.getRedirect_uri() + '#'), "");
                    }

                    // A null result from parseQuery is handled as a failure just below.
                    Map<String, String> para = StringUtils.parseQuery(location);

                    if (para == null) {
                        LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest empty parameters in Redirect_uri..");
                        AuthsvcError authsvcError =
                                new AuthsvcError(requestBean.getClient_id(), requestBean.getState(),
                                        "backend error", "empty parameters in Redirect_uri..",
                                        "" + status_code,
                                        responseHeaders);

                        listener.onFailed(authsvcError);
                    } else {
                        LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest the size of parameters in Redirect_uri:" + para.size());

                        // Only the parameter names are logged, not their values.
                        for (String key : para.keySet()) {
                            LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest parameter: " + key);
                        }

                        // The parameters are first read into an error bean to find out whether the
                        // redirect reports an error. This bean has no client id, state or headers
                        // unless the parameters set them.
                        AuthsvcError authsvcError = new AuthsvcError();
                        authsvcError.setFullFailedResponse(location);

                        try {
                            // ReadMap copies the matching map entries into the bean's fields. Each
                            // of the three exceptions becomes a backend error carrying the status
                            // code, and the return stops the success path from also running.
                            DroidJsonHandler.ReadMap(authsvcError, para, HaloXCommonCore.logProvider);
                            LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest authsvcError:" + authsvcError);
                        } catch (JSONException foe) {
                            LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest JSONException:" + foe.getMessage());
                            AuthsvcError err = new AuthsvcError(requestBean.getClient_id(), requestBean.getState(), "backend error",
                                    foe.getMessage(), "" + status_code, responseHeaders);
                            listener.onFailed(err);
                            return;
                        } catch (IllegalArgumentException iae) {
                            LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest .IllegalArgumentException:" + iae.getMessage());
                            AuthsvcError err = new AuthsvcError(requestBean.getClient_id(),
                                    requestBean.getState(),
                                    "backend error", iae.getMessage(),
                                    "" + status_code,
                                    responseHeaders);
                            listener.onFailed(err);
                            return;
                        } catch (IllegalAccessException iae) {
                            LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest .IllegalAccessException:" + iae.getMessage());
                            AuthsvcError err = new AuthsvcError(requestBean.getClient_id(),
                                    requestBean.getState(),
                                    "backend error", iae.getMessage(),
                                    "" + status_code,
                                    responseHeaders);
                            listener.onFailed(err);
                            return;
                        }

                        // Either error field being set sends the filled error bean to onFailed.
                        // Otherwise the same parameters are read again, this time into a success
                        // response.
                        if (authsvcError.getError() != null || authsvcError.getError_description() != null)
                            listener.onFailed(authsvcError);
                        else {
                            AuthsvcResponse authsvcResponse = new AuthsvcResponse();
                            // The full success response is the stripped parameter string, not the
                            // whole Location URL.
                            authsvcResponse.setFullSuccessResponse(location);

                            try {
                                DroidJsonHandler.ReadMap(authsvcResponse, para, HaloXCommonCore.logProvider);
                                LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest authsvcResponse:" + authsvcResponse);
                            } catch (JSONException foe) {
                                LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest authsvcResponse .JSONException:" + foe.getMessage());
                                AuthsvcError err = new AuthsvcError(requestBean.getClient_id(), requestBean.getState(), "backend error",
                                        foe.getMessage(), "" + status_code, responseHeaders);
                                listener.onFailed(err);
                                return;
                            } catch (IllegalArgumentException iae) {
                                LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest authsvcResponse .IllegalArgumentException:" + iae.getMessage());
                                AuthsvcError err = new AuthsvcError(requestBean.getClient_id(),
                                        requestBean.getState(),
                                        "backend error", iae.getMessage(),
                                        "" + status_code,
                                        responseHeaders);
                                listener.onFailed(err);
                                return;
                            } catch (IllegalAccessException iae) {
                                LogUtil.LogMe("HaloCHttpProvider" + "In tokenAuthenticatorRequest authsvcResponse .IllegalAccessException:" + iae.getMessage());
                                AuthsvcError err = new AuthsvcError(requestBean.getClient_id(),
                                        requestBean.getState(),
                                        "backend error", iae.getMessage(),
                                        "" + status_code,
                                        responseHeaders);
                                listener.onFailed(err);
                                return;
                            }

                            // Headers are attached only after the response bean is filled, just
                            // before onSuccess.
                            authsvcResponse.setHttpResponseHeader(responseHeaders);
                            listener.onSuccess(authsvcResponse);
                        }
                    }
                }
            }
        }
    };

    TokenAuthenticatorRequest(String url, ResponseHandler response, ErrorListener errorListener, Request.RequestLogger logprovider,
                              AuthsvcRequestListener listener, AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean,
                              HashMap httpResponseHeader, String refreshToken, Map initngExtraHttpHeaders) {
        // 2 is passed as the priority argument, the same value the other request tasks use.
        super(url, response, errorListener, logprovider, (short) 2);
        this.listener = listener;
        this.requestBean = aaidPwdAuthsvcRequestBean;
        this.responseHeaders = httpResponseHeader;
        this.refreshToken = refreshToken;
        this.extraHeaders = initngExtraHttpHeaders;
    }

    @Override
    public final ResponseCodeListener getResponseCodeListener() {
        // The handler returned here reads requestBean, listener and responseHeaders only when it
        // is called, after the constructor has set them.
        return responseCodeHandler;
    }

    @Override
    public final int getConnectTimeout() {
        // The timeout scales the constant by 1000, so a value of 30 gives 30000. The read timeout
        // below uses the same value.
        return Constants.MIGRATION_TIMEOUT.intValue() * 1000;
    }

    @Override
    public final void addHeaders(HashMap headers) {
        // The defaults are put first so that extra headers with the same key replace them. The
        // keys of the HashMap are case-sensitive, so an extra "content-type" is added beside
        // "Content-Type" and does not replace it.
        headers.put("accept", "application/json");
        headers.put("Content-Type", "application/json");
        boolean isUserAgentHeader = false;

        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            Set keyset = extraHeaders.keySet();

            if (keyset != null && !keyset.isEmpty()) {
                for (Object key : keyset) {
                    String headerName = (String) key;

                    // The match ignores case, so any caller-supplied User-Agent, however spelled,
                    // stops the system property fallback below.
                    if ("User-Agent".equalsIgnoreCase(headerName)) {
                        isUserAgentHeader = true;
                    }

                    headers.put(headerName, extraHeaders.get(headerName));
                }
            }
        }

        if (!isUserAgentHeader) {
            try {
                // The try guards System.getProperty, which can throw, for example a
                // SecurityException. When it throws, the request is sent without a User-Agent.
                headers.put("User-Agent", System.getProperty("http.agent"));
            } catch (Exception e) {
                LogUtil.LogMe("HaloCHttpProviderUser-Agent property cannot be retrieved from System");
            }
        }
    }

    @Override
    public final int getReadTimeout() {
        return Constants.MIGRATION_TIMEOUT.intValue() * 1000;
    }

    @Override
    public final void onResponseHeaders(Map responseHeaders) {
        // Only the first value of each header is kept, so repeated headers such as two Set-Cookie
        // lines keep just the first. The + "" turns a null first value into the string "null".
        if (responseHeaders != null && !responseHeaders.isEmpty()) {
            Set keyset = responseHeaders.keySet();

            if (keyset != null && !keyset.isEmpty()) {
                for (Object key : keyset) {
                    String headerName = (String) key;
                    String headerValue = ((List) (responseHeaders.get(headerName))).get(0) + "";
                    this.responseHeaders.put(headerName, headerValue);
                    LogUtil.LogMe("HaloCHttpProviderResponse Header : " +
                            headerName +
                            ", value: " +
                            ((List) (responseHeaders.get(headerName))).get(0));
                }
            }
        }
    }

    @Override
    public final String getJsonBody() {
        // Reads the bean through its BaseRequest getters. Each device or SDK field is sent only
        // when it is not null.
        BaseRequest params = requestBean;
        JSONObject jsonReq = new JSONObject();

        try {
            LogUtil.LogMe("HaloCHttpProvidertokenAuthenticator - API params");

            if (params.getClient_id() != null) {
                jsonReq.put("clientID", params.getClient_id());
            }

            // refreshToken is put without a check. Since org.json removes the key when the value
            // is null, a null token leaves refreshToken out of the body.
            jsonReq.put("refreshToken", refreshToken);

            if (params.getDeviceMake() != null) {
                jsonReq.put("deviceMake", params.getDeviceMake());
            }

            if (params.getDeviceModel() != null) {
                jsonReq.put("deviceModel", params.getDeviceModel());
            }

            if (params.getDeviceType() != null) {
                jsonReq.put("deviceType", params.getDeviceType());
            }

            if (params.getDeviceIdentifier() != null) {
                jsonReq.put("deviceIdentifier", params.getDeviceIdentifier());
            }

            if (params.getDeviceOS() != null) {
                jsonReq.put("deviceOS", params.getDeviceOS());
            }

            if (params.getDeviceOSVersion() != null) {
                jsonReq.put("deviceOSVersion", params.getDeviceOSVersion());
            }

            if (params.getPushToken() != null) {
                jsonReq.put("pushToken", params.getPushToken());
            }

            if (params.getMkUUID() != null) {
                jsonReq.put("mkUUID", params.getMkUUID());
            }

            if (params.getMkVersion() != null) {
                jsonReq.put("mkVersion", params.getMkVersion());
            }

            if (params.getMkSDKVersion() != null) {
                jsonReq.put("mkSDKVersion", params.getMkSDKVersion());
            }

            if (params.getMkLanguage() != null) {
                jsonReq.put("mkLanguage", params.getMkLanguage());
            }
        } catch (JSONException js) {
            // The exception is only logged, and fields put before it are still sent.
            LogUtil.LogMe("HaloCHttpProviderError: " + js.getLocalizedMessage());
        }

        // Only the field names are logged; the body carries the refresh token.
        LogUtil.LogMe("HaloCHttpProviderjson body keys : " + jsonReq.names());
        return jsonReq.toString();
    }
}
