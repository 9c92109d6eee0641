/*
 * Static entry points that send the library's HTTP calls; the class is abstract and holds only
 * static methods. Seven of the nine methods wrap their arguments in a Job and pass it to
 * TextHtmlTasks.register. For HCAS state, trust-token state, authorize and deny, that job builds a
 * YesHttp request, runs it on a new HttpEngine and reports to the caller's ResponseCallback.
 * postAccessTokenRequest and requestAuthorization skip the job step and call HttpEngine.execute
 * directly in the caller's thread, reporting through AccessTokenResponse or AuthsvcRequestListener
 * instead. sendSsafAnalytics passes the SSAF stack value on to later sends through
 * SSAFMetricsProvider.
 */
package com.att.astb.lib.util;

import android.content.Context;
import android.text.TextUtils;

import com.att.astb.lib.comm.util.beans.PushDataBean;
import com.att.astb.lib.comm.util.handler.ResponseCallback;
import com.att.astb.lib.ssaf.SSAFMetricsProvider;
import com.att.halox.HaloCHotUpdate.utils.EndpointsManager;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;
import com.att.halox.common.beans.ClientAppInforBean;
import com.att.halox.common.conf.ResponseType;
import com.att.halox.common.conf.ScopeItem;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.oauth.AccessTokenResponse;
import com.dalvarel.YesHttp.core.HttpMethod;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.HashMap;
import java.util.Map;

public abstract class HaloCHttpProvider {

    /**
     * Gets the state URL from EndpointsManager with the given context, then queues an
     * HcasStateTask holding the device code and push data. The result reaches callback through
     * HcasStateResponseListener when a response arrives, or through the task's error listener.
     * pushData must carry the access token used for the Authorization header.
     */
    public static void requestHcasState(final Context context,String deviceCode, final PushDataBean pushData, final ResponseCallback callback) {
        final String url = EndpointsManager.getRequestUrlForHcasState(context);
        LogUtil.LogMe("HaloCHttpProvider" + "hcasStateRequest Url: " + url);
        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new HcasStateTask(url, callback, deviceCode, pushData));
    }

    /**
     * Same flow as requestHcasState, but for a trust token. No push data is involved, so the
     * request built by TrustTokenStateTask carries no Authorization header, and its response is
     * passed to callback without checking its content.
     */
    public static void requestTrustTokenState(final Context context,String trustToken, final ResponseCallback callback) {
        final String url = EndpointsManager.getRequestUrlForTrustTokenStatePath(context);
        LogUtil.LogMe("HaloCHttpProvider" + "trustTokenStateRequest Url: " + url);
        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new TrustTokenStateTask(url, callback, trustToken));
    }


    /**
     * Hands push data, callback and base URL unchanged to a PushAuthorizeRequestTask; no URL
     * lookup or logging happens here.
     */
    public static void requestTokenExchange(PushDataBean pushData, ResponseCallback callback, String fmBaseUrl) {
        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new PushAuthorizeRequestTask(pushData, callback, fmBaseUrl));
    }

    /**
     * POSTs to the app info's request URL through an AuthCodeTokenRequest built from the
     * authorization code and post parameters. The success handler wraps an AccessTokenCallback and
     * the error listener is a TokenErrorListener, both around the same accessTokenResponse, so
     * that object receives either outcome. appInfoBean must be non-null, since its URL is read
     * here.
     */
    public static void postAccessTokenRequest(final ClientAppInforBean appInfoBean, final AccessTokenResponse accessTokenResponse, final String inAuthorizationCode, final Map mPostParam) {
        AuthCodeTokenRequest accessTokenRequest = new AuthCodeTokenRequest(HttpMethod.POST,
                appInfoBean.getRequestUrl(),
                new AuthsvcObjectResponse(new AccessTokenCallback(accessTokenResponse)),
                new TokenErrorListener(accessTokenResponse),
                HaloXCommonCore.yeslog, inAuthorizationCode, appInfoBean, mPostParam);
        com.dalvarel.YesHttp.core.HttpEngine engine = new com.dalvarel.YesHttp.core.HttpEngine();
        engine.execute(accessTokenRequest);
    }

    /**
     * Appends the authorization parameters to the bean's request URL as a query string and sends
     * it as a TokenAuthenticatorRequest together with tokenFromAAFASF and mPostParam. The bean's
     * request URL must be non-null because contains is called on it.
     */
    public static void requestAuthorization(String tokenFromAAFASF, AaidPwdAuthsvcRequestBean authsvcJsonRequestBean,
                                            AuthsvcRequestListener authsvcRequestListener,
                                            final Map mPostParam) {
        // The caller's bean is changed here: any policy id it held is replaced before the URL is
        // built, and the handlers below receive this same bean.
        authsvcJsonRequestBean.setPolicyId("urn:ibm:security:authentication:asf:tokenAuthenticator");
        // Starts empty; one map instance is passed to both handlers and to the request.
        HashMap<String, String> responseHeaders = new HashMap<>();
        // Joins response type values with +. Two types with values a and b build up a+b+, then the
        // last character is deleted, leaving a+b.
        StringBuilder response_type_values = new StringBuilder();
        if (authsvcJsonRequestBean.getResponse_types() != null) {
            for (ResponseType keyname : authsvcJsonRequestBean.getResponse_types()) {
                response_type_values.append(keyname.getValue());
                response_type_values.append("+");
            }
            response_type_values.deleteCharAt(response_type_values.length() - 1);
        }
        // Scopes are joined the same way, giving for example s1+s2.
        StringBuilder scopes_values = new StringBuilder();
        if (authsvcJsonRequestBean.getScopes() != null) {
            for (ScopeItem keyname : authsvcJsonRequestBean.getScopes()) {
                scopes_values.append(keyname.getValue());
                scopes_values.append("+");
            }
            scopes_values.deleteCharAt(scopes_values.length() - 1);
        }
        // Pairs are written in a fixed order, each only when its bean field is non-null. PolicyId
        // comes first and every later pair is prefixed with &. With only client_id c and state s
        // set besides policy id P, the result is PolicyId=P&client_id=c&state=s.
        StringBuilder postData = new StringBuilder();
        if (authsvcJsonRequestBean.getPolicyId() != null) {
            postData.append("PolicyId");
            postData.append('=');
            postData.append(authsvcJsonRequestBean.getPolicyId());
        }


        if (authsvcJsonRequestBean.getResponse_types() != null) {
            postData.append("&");
            postData.append("response_type");
            postData.append('=');
            postData.append(response_type_values);
        }

        if (authsvcJsonRequestBean.getClient_id() != null) {
            postData.append("&");
            postData.append("client_id");
            postData.append('=');
            postData.append(authsvcJsonRequestBean.getClient_id());
        }
        if (authsvcJsonRequestBean.getRedirect_uri() != null) {
            postData.append("&");
            postData.append("redirect_uri");
            postData.append('=');
            postData.append(authsvcJsonRequestBean.getRedirect_uri());
        }

        if (authsvcJsonRequestBean.getScopes() != null) {
            postData.append("&");
            postData.append("scope");
            postData.append('=');
            postData.append(scopes_values);
        }

        if (authsvcJsonRequestBean.getState() != null) {
            postData.append("&");
            postData.append("state");
            postData.append('=');
            postData.append(authsvcJsonRequestBean.getState());
        }

        if (authsvcJsonRequestBean.getResponse_mode() != null) {
            postData.append("&");
            postData.append("response_mode");
            postData.append('=');
            postData.append(authsvcJsonRequestBean.getResponse_mode());
        }

        if (authsvcJsonRequestBean.getNonce() != null) {
            postData.append("&");
            postData.append("nonce");
            postData.append('=');
            postData.append(authsvcJsonRequestBean.getNonce());
        }


        String requestUrl = authsvcJsonRequestBean.getRequestUrl();
        // If the URL already contains a ?, the pairs are appended right after its existing text.
        // Otherwise a ? is added first, so base/path becomes base/path?PolicyId=P&...
        if(requestUrl.contains("?"))
            requestUrl+=postData;
        else
            requestUrl+="?" +postData;

        LogUtil.LogMe("HaloCHttpProvider" + "url : " + requestUrl);
        AaidPwdResponseHandler responseListener = new AaidPwdResponseHandler(authsvcRequestListener, authsvcJsonRequestBean, responseHeaders);
        AaidPwdErrorHandler errorListener = new AaidPwdErrorHandler(authsvcRequestListener, authsvcJsonRequestBean, responseHeaders);
        TokenAuthenticatorRequest requestCollectionAuthnRequest = new TokenAuthenticatorRequest(requestUrl,responseListener,errorListener,HaloXCommonCore.yeslog,authsvcRequestListener,authsvcJsonRequestBean,responseHeaders,tokenFromAAFASF,mPostParam);
        com.dalvarel.YesHttp.core.HttpEngine httpEngine = new com.dalvarel.YesHttp.core.HttpEngine();
        httpEngine.execute(requestCollectionAuthnRequest);
    }

    /**
     * Runs on the conveyor; jsonBody is sent as the JSON body with 3000 ms timeouts.
     */
    public static void sendSsafAnalytics(final String url, final String jsonBody) {
        // The request is built inside the job, so the cookie handler swap and the header values
        // happen when the job runs, not when this method is called.
        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new com.dalvarel.MyConveyor.core.Job() {
            @Override
            public final void execute() {
                // Each run installs a new CookieManager as the process-wide default cookie
                // handler, replacing whatever was set before. SsafCookieResponseListener reads
                // this same manager's store, and cookies from earlier runs are not in it.
                CookieManager cookieManager = new CookieManager();
                CookieHandler.setDefault( cookieManager );
                SsafCookieResponseListener responseListener = new SsafCookieResponseListener(cookieManager);
                SsafErrorListener errorListener = new SsafErrorListener();
                com.dalvarel.YesHttp.core.JsonRequest analyticsRequest = new com.dalvarel.YesHttp.core.JsonRequest(url,responseListener,errorListener,HaloXCommonCore.yeslog,(short) 2){
                    @Override
                    public void addHeaders(HashMap mHeaders) {
                        mHeaders.put("Content-Type","application/json");
                        // The header is the device agent, a space, then the app version with the
                        // extra value appended directly: agent A, version V and extra X give A VX.
                        // The header is left out when no device agent is set.
                        if (!TextUtils.isEmpty(DeviceMetadataUtil.getUserAgent())) {
                            mHeaders.put("User-Agent", DeviceMetadataUtil.getUserAgent() + " " + SSAFMetricsProvider.getInstance().getAppVersion() + SSAFMetricsProvider.getInstance().appendUserAgentValue());
                        }
                        // Until SsafCookieResponseListener has stored a stack value from a
                        // response cookie, neither the stack header nor the Cookie header is sent.
                        // Once a value is stored, each later send echoes it back in both.
                        if (!TextUtils.isEmpty(SSAFMetricsProvider.getInstance().getSSAFStack())) {
                            mHeaders.put("azure_ssaf_stack", SSAFMetricsProvider.getInstance().getSSAFStack());
                            mHeaders.put("Cookie", SSAFMetricsProvider.getInstance().addAzureSSAFStackCookie());
                        }
                    }
                    @Override
                    public String getJsonBody() {
                        return jsonBody;
                    }
                    @Override
                    public int getConnectTimeout() {
                        return 3000;
                    }
                    @Override
                    public int getReadTimeout() {
                        return 3000;
                    }
                };
                com.dalvarel.YesHttp.core.HttpEngine httpEngine = new com.dalvarel.YesHttp.core.HttpEngine();
                httpEngine.execute(analyticsRequest);
            }
        });
    }

    /**
     * Registers a PushDeclineRequestTask for the given URL and callback, without logging.
     */
    public static void requestUserSession(String url,final ResponseCallback callback) {
        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new PushDeclineRequestTask(url, callback));
    }

    /**
     * UserAuthorizeTask sends the push data's tokens as a JSON body and reports success only when
     * the response status is success.
     */
    public static void requestUserAuthorize(final PushDataBean pushData, final ResponseCallback callback, final String url) {
        LogUtil.LogMe("HaloCHttpProvider" + "userAuthorizeRequest URL: " + url);
        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new UserAuthorizeTask(pushData, callback, url));
    }

    /**
     * UserDenyTask sends a GET with no body to url and judges the outcome from the status field of
     * the response.
     */
    public static void requestUserDeny(String url, final ResponseCallback callback) {
        LogUtil.LogMe("HaloCHttpProvider" + "userDenyRequest URL: " + url);
        com.dalvarel.MyConveyor.util.TextHtmlTasks.register(new UserDenyTask(url, callback));
    }
}
