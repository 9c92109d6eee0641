/*
 * Success handler for the analytics request: it ignores the body and copies the stack cookie value
 * from the shared CookieManager into SSAFMetricsProvider, where later sends pick it up.
 */
package com.att.astb.lib.util;

import com.att.astb.lib.ssaf.SSAFMetricsProvider;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.List;

final class SsafCookieResponseListener extends com.dalvarel.YesHttp.core.TextResponseHandler {
    final CookieManager cookieManager;

    SsafCookieResponseListener(CookieManager cookieManager) {
        this.cookieManager = cookieManager;
    }

    @Override
    public final void responseMe(String response) {
        CookieManager cookieManager = this.cookieManager;
        List<HttpCookie> cookies = cookieManager.getCookieStore().getCookies();
        for (HttpCookie cookie : cookies) {
            String name = cookie.getName();
            // The name match is case-sensitive; if several cookies match, the last one in the
            // store wins.
            if (name.equals("azure_ssaf_stack")) {
                String value = cookie.getValue();
                SSAFMetricsProvider.getInstance().setSSAFStack(value);
            }
        }
        LogUtil.LogMe("SSAF - sendSSAFAnalyticsRequest Success.");
    }
}
