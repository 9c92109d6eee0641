package com.att.halox.common.utils;

import android.app.Activity;

import com.att.halox.common.beans.CertOAuthATforRTBean;
import com.att.halox.common.core.WebViewResponseListener;

/**
 * Conveyor task that unpacks the bean and hands the certificate read to HandleCertIDPwdOauth.
 */
final class CertIdPwdOauthTask2 implements com.dalvarel.MyConveyor.core.Job {
    final CertOAuthATforRTBean bean;
    final Activity activity;
    final String userAgent;
    final WebViewResponseListener listener;

    CertIdPwdOauthTask2(CertOAuthATforRTBean bean, Activity activity, String userAgent,
                        WebViewResponseListener listener) {
        this.bean = bean;
        this.activity = activity;
        this.userAgent = userAgent;
        this.listener = listener;
    }

    @Override
    public void execute() {
        CertOAuthATforRTBean bean = this.bean;
        // The alias goes in as url, the post data as certUrl, and the redirect URI as posturl.
        String url = bean.getAlias();
        String certUrl = bean.getPostData();
        String posturl = bean.getRedirect_uri();
        Activity activity = this.activity;
        String userAgent = this.userAgent;
        // The last argument is passed as null.
        HandleCertIDPwdOauth task = new HandleCertIDPwdOauth(url, activity, certUrl, userAgent, posturl, null);
        task.readCertificate(listener);
    }
}
