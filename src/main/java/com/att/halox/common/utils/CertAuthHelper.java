/*
 * Starts three certificate-based authentication flows and provides one header-copying helper. Each
 * `start` method takes the bean's request URL if non-empty, otherwise an `EnvSelector` endpoint.
 * It then registers a Job with `TextHtmlTasks` and returns at once, so results arrive later
 * through the `WebResponseCallBack`. If no usable URL results, nothing is registered and the
 * callback's `onFailure` receives a `CertEapErrorResponseBean` whose result is "Invalid URL".
 * `copyFirstValues` is used by `AccessTokenRequest` to flatten response headers into a
 * single-valued map.
 */
package com.att.halox.common.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.att.halox.common.X509CertUtils.WebResponseCallBack;
import com.att.halox.common.X509CertUtils.WebServiceTask;
import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.CertEapErrorResponseBean;
import com.att.halox.common.beans.CertEapPasswordAuthBean;
import com.att.halox.common.beans.CertOAuthATforRTBean;
import com.att.halox.common.beans.CertPasswordAuthBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.StringBuilderHelper;

final class CertAuthHelper {
    public static void startEapPasswordAuth(Activity context, CertEapPasswordAuthBean bean,
                                            WebResponseCallBack callback, Map<String, String> headers) {
        // The bean URL takes priority. The environment endpoint is only a fallback and can itself
        // be empty, which then lands in the else branch.
        String url = !TextUtils.isEmpty(bean.getRequestUrl())
                ? bean.getRequestUrl()
                : EnvSelector.endPoint.Endpoint4CertEapPassWDAuthentication();

        String finalURL;
        if (!TextUtils.isEmpty(url)) {
            // The bean's post URL is appended as-is with no separator, so any slash between the
            // two parts must already be present in one of them.
            finalURL = StringBuilderHelper.newBuilder(url)
                    .append(bean.getPostUrl())
                    .toString();
            // Registration queues the work instead of running it here. The task gets the final
            // URL, bean, context, callback and headers, and reports through the callback.
            com.dalvarel.MyConveyor.util.TextHtmlTasks.register(
                    new CertEapPasswordAuthTask(finalURL, bean, context, callback, headers)
            );
        } else {
            HaloXCommonCore.yeslog.debug("=========== Invalid URL");
            CertEapErrorResponseBean errorResponseBean = new CertEapErrorResponseBean();
            errorResponseBean.setResult("Invalid URL");
            callback.onFailure(errorResponseBean);
        }
    }

    /*Password Authentication*/
    public static void startPasswordAuth(Activity activity, CertPasswordAuthBean bean,
                                         WebResponseCallBack callback, Map<String, String> headers) {
        // Same resolution as the EAP flow, but the fallback is the plain password-authentication
        // endpoint.
        String url = !TextUtils.isEmpty(bean.getRequestUrl())
                ? bean.getRequestUrl()
                : EnvSelector.endPoint.Endpoint4CertPassWDAuthentication();
        String finalURL;
        if (!TextUtils.isEmpty(url)) {
            finalURL = StringBuilderHelper.newBuilder(url)
                    .append(bean.getPostUrl())
                    .toString();
            // Same queued pattern as the EAP flow, using `CertAuthCallbackTask` in place of
            // `CertEapPasswordAuthTask`.
            com.dalvarel.MyConveyor.util.TextHtmlTasks.register(
                    new CertAuthCallbackTask(finalURL, bean, activity, callback, headers)
            );
        } else {
            HaloXCommonCore.yeslog.debug("=========== Invalid URL");
            // This flow also reports an invalid URL with the EAP error bean type, so callers can
            // handle both flows' URL failures the same way.
            CertEapErrorResponseBean errorResponseBean=new CertEapErrorResponseBean();
            errorResponseBean.setResult("Invalid URL");
            callback.onFailure(errorResponseBean);
        }
    }

    /*Access Token for Refresh Token Authentication*/
    public static void startCertOAuthLogin(final Activity activity, final CertOAuthATforRTBean bean,
                                           final WebResponseCallBack callback, final Map<String, String> params) {
        String urlTemp = bean.getRequestUrl();
        // Declared final because the anonymous Job below captures it. Unlike the other two flows,
        // no post URL is appended here.
        final String url = !TextUtils.isEmpty(urlTemp) ?
                urlTemp
                : EnvSelector.endPoint.Endpoint4LoadAccessTokenByCertCode();

        if (!TextUtils.isEmpty(url)) {
            com.dalvarel.MyConveyor.util.TextHtmlTasks.register(
                    new com.dalvarel.MyConveyor.core.Job() {
                        @Override
                        public void execute() {
                            // The bean's getters are called when the queued job runs, not when it
                            // is registered, so changes made to the bean in between are picked up.
                            String alias = bean.getAlias();
                            String certUrl = bean.getPostData();
                            WebServiceTask.AUTH_TYPE authType = bean.getAuth_type();
                            String userAgent = bean.getUserAgentValue();
                            // Headers or parameters are passed to `doCertOAuthLogin` rather than
                            // to the constructor, and the constructor's last argument is null.
                            new WebServiceTask(
                                    url, alias, certUrl, activity, callback,
                                    authType, userAgent, null
                            )
                                    .doCertOAuthLogin(params);
                        }
                    }
            );
        } else {
            // Like the other two flows, an invalid URL is reported through the callback.
            HaloXCommonCore.yeslog.debug("========= Invalid URL");
            CertEapErrorResponseBean errorResponseBean = new CertEapErrorResponseBean();
            errorResponseBean.setResult("Invalid URL");
            callback.onFailure(errorResponseBean);
        }
    }
    /**
     * Puts the first value of each source key into the target, overwriting any entry already
     * there. A null or empty source leaves the target unchanged. Keys whose list is null, or whose
     * first value is null, are skipped. An empty list throws on `get(0)`, and that exception is
     * caught, so the key is skipped too.
     */
    static void copyFirstValues(Map<String, List<String>> source, HashMap<String, String> target) {
        if (source != null && !source.isEmpty()) {
            Set<String> keys = source.keySet();
            if (!keys.isEmpty()) {
                for (String key : keys) {
                    try {
                        List<String> valueList = source.get(key);
                        if (valueList != null && valueList.get(0) != null) {
                            target.put(key, valueList.get(0));
                        }
                    } catch (Exception ignored) {}
                }
            }
        }
    }
}
