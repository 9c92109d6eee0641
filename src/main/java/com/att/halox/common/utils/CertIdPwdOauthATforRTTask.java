/*
 * Runs a certificate-based ID/password OAuth flow as a Job. When executed, it reads the alias,
 * post data and redirect URI from the bean. It then builds a `HandleCertIDPwdOauth` with the
 * endpoint given at construction and starts certificate reading, and the listener receives the
 * outcome.
 */
package com.att.halox.common.utils;

import android.app.Activity;

import com.att.halox.common.beans.CertOAuthATforRTBean;
import com.att.halox.common.core.WebViewResponseListener;

final class CertIdPwdOauthATforRTTask implements com.dalvarel.MyConveyor.core.Job {
    final CertOAuthATforRTBean bean;
    final Activity activity;
    final String endpointUrl;
    final WebViewResponseListener listener;

    CertIdPwdOauthATforRTTask(CertOAuthATforRTBean bean, Activity activity, String endpointUrl,
                        WebViewResponseListener listener) {
        this.bean = bean;
        this.activity = activity;
        this.endpointUrl = endpointUrl;
        this.listener = listener;
    }

    @Override
    public void execute() {
        CertOAuthATforRTBean bean = this.bean;
        // The alias, post data and redirect URI all come from the bean; the endpoint comes from
        // the constructor.
        String alias = bean.getAlias();
        String postData = bean.getPostData();
        String redirectUrl = bean.getRedirect_uri();
        Activity activity = this.activity;
        String endpointUrl = this.endpointUrl;
        // A new handler is created on every `execute` call from the values read at that moment,
        // with null as its last argument.
        HandleCertIDPwdOauth task = new HandleCertIDPwdOauth(alias, activity, postData, endpointUrl, redirectUrl, null);
        task.readCertificate(listener);
    }
}
