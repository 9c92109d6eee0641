/*
 * Runs a consent check for an app: it sends an authenticated GET to a consent URL and reports
 * results through the ConsentInfoResponseListener held by the task. The inner request carries the
 * bearer token, copies response headers into a shared map, and may report Set-Cookie and location
 * headers as successes. Its response-code handler reports 200 and 302, checks the redirect
 * Location against the redirect_uri of the request URL, and reads the redirect parameters into an
 * error or response bean. Several callbacks can fire for one exchange, so the listener may receive
 * more than one onSuccess, or onSuccess followed by onFailed.
 */
package com.att.halox.common.utils;

import static com.att.halox.common.base.HaloXCommonCore.yeslog;

import android.net.Uri;
import android.text.TextUtils;

import com.att.halox.common.base.BaseResponseCodeHandler;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AppConsentInfoBean;
import com.att.halox.common.beans.AuthsvcError;
import com.att.halox.common.beans.AuthsvcResponse;
import com.att.halox.common.beans.ConsentCheckResponse;
import com.att.halox.common.core.ConsentInfoResponseListener;
import com.dorrira.MyDroidLib.util.json.DroidJsonHandler;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;

import unnamed.BuilderConcat;
import unnamed.MessageConcat;
import unnamed.TextConcat;

final class CheckConsentTask implements com.dalvarel.MyConveyor.core.Job {

    final ConsentInfoResponseListener consentListener;

    final AppConsentInfoBean consentBean;

    CheckConsentTask(AppConsentInfoBean consentBean, ConsentInfoResponseListener consentListener) {
        this.consentBean = consentBean;
        this.consentListener = consentListener;
    }


    @Override
    public final void execute() {

        final AppConsentInfoBean consentBean = this.consentBean;
        // A non-empty request URL on the bean wins; otherwise the environment's default consent
        // endpoint is used.
        String consent_url = (!TextUtils.isEmpty(consentBean.getRequestUrl())) ? consentBean.getRequestUrl() :  EnvSelector.endPoint.Endpoint4Consent();
        // The redirect value is appended directly with no separator, so the base URL must already
        // end where that part begins. This same string is later parsed for client_id, state and
        // redirect_uri.
        final String endpoint = TextConcat.newBuilder(consent_url).append(consentBean.getRediect_uri()).toString();
        yeslog.debug(">>> consent end url: " + endpoint);
        // Starts empty and becomes the request's headerValues, which gets one entry per response
        // header name; the error beans built later carry this map.
        final HashMap headers = new HashMap();


        // The endpoint is passed twice: once as the URL to call and once as requestUrl, which the
        // response-code handler parses for query parameters.
        final ConsentCheckRequest myStringRequest = new ConsentCheckRequest(this, HttpMethod.GET, endpoint,  new com.dalvarel.YesHttp.core.TextResponseHandler() {

            @Override
            public final void responseMe(String response) {

                MessageConcat.sendConcatenatedMessage(">>> response of ConsentCheck: ", response, yeslog);

                try {
                    // The raw body is wrapped with the tag "JSON". An exception thrown by the
                    // listener is caught and only logged, so it does not reach the HTTP engine.
                    consentListener.onSuccess(new ConsentCheckResponse("JSON", response));
                } catch (Exception ec) {
                    yeslog.debug(">>> consent JSON exception " + ec.getMessage());

                }
            }

        }, new com.dalvarel.YesHttp.core.ErrorListener() {
            @Override
            public final void onError(final YesHttpError errorListener) {
                // Errors with a null or empty message are dropped without calling onFailed, so the
                // listener hears nothing for them.
                if (errorListener.getMessage() != null && !errorListener.getMessage().isEmpty()) {

                    yeslog.debug(">>> error in checkConsentApp: " + errorListener.getMessage());

                    consentListener.onFailed(errorListener.getMessage());

                }
            }
        }, yeslog, endpoint, headers);

        new com.dalvarel.YesHttp.core.HttpEngine().execute(myStringRequest);

    }

    /**
     * Adds the auth headers, collects response headers into headerValues and supplies the handler
     * that interprets the status code. It keeps a reference to its task to reach the bean and the
     * listener.
     */
    final class ConsentCheckRequest extends com.dalvarel.YesHttp.core.StringRequest {

        final  String requestUrl;
        final  HashMap headerValues;
        final CheckConsentTask task;

        ConsentCheckRequest(CheckConsentTask task, HttpMethod method, String url, com.dalvarel.YesHttp.core.ResponseHandler responseListener, com.dalvarel.YesHttp.core.ErrorListener resourceId, com.dalvarel.YesHttp.core.Request.RequestLogger logger, String requestUrl, HashMap headerValues) {
            super(method, url, responseListener, resourceId, logger, (short) 2);
            this.task = task;
            this.requestUrl = requestUrl;
            this.headerValues = headerValues;
        }

        /**
         * Field initialisers run before the constructor body assigns task and the other fields.
         * The handler only stores this request here and reads those fields later, when a response
         * code arrives.
         */
        private final com.dalvarel.YesHttp.core.ResponseCodeListener responseCodeListener = new ConsentResponseCodeHandler(this);

        @Override
        public final com.dalvarel.YesHttp.core.ResponseCodeListener getResponseCodeListener() {
            return responseCodeListener;
        }

        @Override
        public final void addHeaders(final HashMap headers) {
            headers.put("Content-Type", "application/json");
            // The scheme is written in lower case as "bearer " followed by the bean's token; a
            // null token yields the text "bearer null".
            headers.put("Authorization", "bearer " + task.consentBean.getAccess_token());
            headers.put("Accept", "application/json");

        }

        @Override
        public final void onResponseHeaders(Map<String, List<String>> responseHeaders) {

            // Names are matched case-sensitively below, against "Set-Cookie" and lower-case
            // "location" only, so a header sent as "Location" is stored but not reported.
            if (responseHeaders != null && !responseHeaders.isEmpty()) {
                Set<String> keys = responseHeaders.keySet();
                if (keys != null && !keys.isEmpty()) {

                    for (String key: keys) {
                        // cookie values are session secrets and are not written to the log
                        yeslog.debug(BuilderConcat.newBuilderOfThree(">>> Consent Map Value ", key, "--->")
                                .append("Set-Cookie".equals(key) ? "<hidden>" : responseHeaders.get(key)).toString());

                        // Each matching header triggers its own onSuccess carrying the string form
                        // of the whole value list, not only its first value. One response can
                        // therefore notify the listener several times here and again from the code
                        // handler.
                        if (key != null && key.equals("Set-Cookie"))
                            task.consentListener.onSuccess(new ConsentCheckResponse(key, responseHeaders.get("Set-Cookie").toString()));
                        if (key != null && key.equals("location"))
                            task.consentListener.onSuccess(new ConsentCheckResponse(key, responseHeaders.get("location").toString()));
                        // The entry keyed by the header name is derived from the first value of
                        // that header, so get(0) needs at least one value in the list.
                        final String updatedValue = android.support.v4.media.a.u(new StringBuilder(), responseHeaders.get(key).get(0), "");
                        headerValues.put(key, updatedValue);
                    }
                }
            }

        }

        /**
         * Interprets the status code after the exchange. Each failure it builds is an AuthsvcError
         * whose client_id and state come from the request URL's query string and whose last field
         * is the collected header map.
         */
        final class ConsentResponseCodeHandler extends BaseResponseCodeHandler {

            final ConsentCheckRequest request;

            ConsentResponseCodeHandler(final ConsentCheckRequest request) {
                this.request = request;
            }

            @Override
            public final void onResponseCode(URLConnection connection, int responseCode) {

                final  ConsentCheckRequest consentCheckRequest = request;
                Uri u = Uri.parse(consentCheckRequest.requestUrl);

                yeslog.debug(">>> consent response: " + responseCode);

                CheckConsentTask consentCheckTask = consentCheckRequest.task;
                // 200 and 302 are reported at once as a "responseCode" success, but processing
                // continues, so the same code can still lead to onFailed further down.
                if((responseCode == 200 || responseCode == 302)){

                    yeslog.debug(">>> consent response: " + responseCode);
                    if(consentCheckTask.consentListener != null) {
                        ArrayList<String> response = new ArrayList<>();
                        response.add(String.valueOf(responseCode));

                        HashMap<String, ArrayList<String>> valueResultMap = new HashMap<>();
                        valueResultMap.put("responseCode", response);

                        consentCheckTask.consentListener.onSuccess(new ConsentCheckResponse("responseCode", String.valueOf(responseCode)));
                    }
                }


                // For codes that are not allowed, an error object is built, logged and passed to
                // the listener's onFailed; the handler then returns.
                if (!allowedCode(TextConcat.concatInt(responseCode, ""))) {
                    if(consentCheckTask.consentListener != null) {
                        AuthsvcError authsvcError=new AuthsvcError(u.getQueryParameter("client_id"), u.getQueryParameter("state"), "backend error", androidx.appcompat.app.h.i(responseCode, "backend is responding with responseCode:"), TextConcat.concatInt(responseCode, ""), consentCheckRequest.headerValues);
                        yeslog.debug(">>> error backend error checkConsentApp: " + authsvcError.toString());
                        consentCheckTask.consentListener.onFailed(authsvcError.toString());
                    }
                    return;

                }
                // Only the Location header carries the flow on; a 200 reply without one ends at
                // the next check.
                final String value = connection.getHeaderField("Location");
                // The redirect must begin with the redirect_uri query parameter of the request URL
                // before its parameters are read.
                if (value == null || !value.startsWith(u.getQueryParameter("redirect_uri"))) {
                    yeslog.debug(">>> the " + responseCode + " location is null or not start with Redirect_uri ");

                    if(consentCheckTask.consentListener != null) {
                        AuthsvcError authsvcError =new AuthsvcError(u.getQueryParameter("client_id"), u.getQueryParameter("state"), "backend error", " location is null or not start with Redirect_uri ", TextConcat.concatInt(responseCode, ""), consentCheckRequest.headerValues);
                        yeslog.debug(">>> error checkConsentApp: " + authsvcError.toString());
                    }
                    return;

                }
                // the redirect parameters may follow a '#' after the redirect uri
                String fragment = value;
                if (fragment.startsWith(u.getQueryParameter("redirect_uri") + "#")) {
                    fragment = fragment.replace(u.getQueryParameter("redirect_uri") + "#", "");
                }
                // A null result ends the flow; a non-null map goes on to be read into beans.
                final Map<String, String> redirectParams = com.dalvarel.itool.StringUtils.parseQuery(fragment);
                if (redirectParams == null) {
                    yeslog.debug("empty parameters in Redirect_uri..");
                    if(consentCheckTask.consentListener != null) {
                        AuthsvcError authsvcError =new AuthsvcError(u.getQueryParameter("client_id"), u.getQueryParameter("state"), "backend error", "empty parameters in Redirect_uri..", TextConcat.concatInt(responseCode, ""), consentCheckRequest.headerValues);
                        yeslog.debug(">>> error backend error checkConsentApp: " + authsvcError.toString());
                    }
                    return;
                }
                yeslog.debug("the size of parameters in Redirect_uri:" + redirectParams.size());

                for (String key : redirectParams.keySet())
                    yeslog.debug(MessageConcat.newBuilderOfTwo(key, "--->").append(redirectParams.get(key)).toString());

                AuthsvcError authsvcError=new AuthsvcError();
                try {
                    // The redirect parameters are read into an AuthsvcError first. Each of the
                    // three exceptions below becomes onFailed with the exception message and ends
                    // processing.
                    DroidJsonHandler.ReadMap(authsvcError, redirectParams, HaloXCommonCore.logProvider);

                    yeslog.debug(">>>> authsvcError:" + authsvcError);
                } catch (JSONException jex_loc) {
                    yeslog.debug(">>>> HttpProvider.class.getName().JSONException:" + jex_loc.getMessage());
                    if(consentCheckTask.consentListener != null) {
                        AuthsvcError authsvcError_2 = new AuthsvcError(u.getQueryParameter("client_id"), u.getQueryParameter("state"), "backend error", jex_loc.getMessage(), TextConcat.concatInt(responseCode, ""), consentCheckRequest.headerValues);
                        consentCheckTask.consentListener.onFailed(authsvcError_2.toString());

                    }

                    return;
                }catch (IllegalArgumentException iae_loc) {
                    yeslog.debug(">>>> HttpProvider.class.getName().IllegalArgumentException:" + iae_loc.getMessage());
                    if(consentCheckTask.consentListener != null) {
                        AuthsvcError authsvcError_3=new AuthsvcError(u.getQueryParameter("client_id"), u.getQueryParameter("state"), "backend error", iae_loc.getMessage(), TextConcat.concatInt(responseCode, ""), consentCheckRequest.headerValues);
                        consentCheckTask.consentListener.onFailed(authsvcError_3.toString());

                    }

                    return;
                }catch (IllegalAccessException iae_acc) {
                    yeslog.debug(">>>> HttpProvider.clx ass.getName().IllegalAccessException:"+iae_acc.getMessage());
                    if(consentCheckTask.consentListener != null) {
                        AuthsvcError authsvcError_3=new AuthsvcError(u.getQueryParameter("client_id"), u.getQueryParameter("state"), "backend error", iae_acc.getMessage(), TextConcat.concatInt(responseCode, ""), consentCheckRequest.headerValues);
                        consentCheckTask.consentListener.onFailed(authsvcError_3.toString());
                    }
                    return;
                }
                // If either error or error_description is present, the redirect counts as a
                // failure. Only when both are null are the same parameters read again as an
                // AuthsvcResponse.
                if ((authsvcError.getError() != null) || (authsvcError.getError_description() != null)) {

                    if(consentCheckTask.consentListener != null) {
                        consentCheckTask.consentListener.onFailed(authsvcError.toString());
                    }
                } else {
                    AuthsvcResponse authsvcResponse = new AuthsvcResponse();
                    try {
                        // The same map is reread into the success bean; a failure here is logged
                        // and ends processing.
                        DroidJsonHandler.ReadMap(authsvcResponse, redirectParams, HaloXCommonCore.logProvider);

                        yeslog.debug("authsvcResponse:" + authsvcResponse);

                    } catch (JSONException jsonException) {
                        yeslog.debug(CertAuthHelper.class.getName() + ".JSONException:" + jsonException.getMessage());
                        if(consentCheckTask.consentListener != null) {
                            AuthsvcError authsvcError_2 = new AuthsvcError(u.getQueryParameter("client_id"), u.getQueryParameter("state"), "backend error", jsonException.getMessage(), TextConcat.concatInt(responseCode, ""), consentCheckRequest.headerValues);

                        }

                        return;
                    }catch (IllegalArgumentException iae_g) {
                        yeslog.debug(CertAuthHelper.class.getName() + ".IllegalArgumentException:" + iae_g.getMessage());
                        if(consentCheckTask.consentListener != null) {
                            AuthsvcError authsvcError_3 = new AuthsvcError(u.getQueryParameter("client_id"), u.getQueryParameter("state"), "backend error", iae_g.getMessage(), TextConcat.concatInt(responseCode, ""), consentCheckRequest.headerValues);

                        }
                        return;
                    }catch (IllegalAccessException iae_acg) {
                        yeslog.debug(CertAuthHelper.class.getName() + ".IllegalAccessException:"+iae_acg.getMessage());
                        if(consentCheckTask.consentListener != null) {
                            AuthsvcError authsvcError_3 = new AuthsvcError(u.getQueryParameter("client_id"), u.getQueryParameter("state"), "backend error", iae_acg.getMessage(), TextConcat.concatInt(responseCode, ""), consentCheckRequest.headerValues);

                        }
                        return;
                    }

                    // The success bean gets the headers collected by onResponseHeaders, so it
                    // holds whatever had been stored there by the time the code handler runs.
                    authsvcResponse.setHttpResponseHeader(consentCheckRequest.headerValues);
                }

            }
        }
    }
}
