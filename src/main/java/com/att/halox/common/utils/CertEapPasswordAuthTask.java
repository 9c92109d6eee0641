/*
 * Runs a certificate-plus-password OAuth login as a Job. execute reads the alias, post data, auth
 * type, user agent and printable post data from a CertEapPasswordAuthBean. It builds a
 * WebServiceTask with the stored URL, activity and callback, and calls doCertOAuthLogin with the
 * params map. Results reach the caller only through the WebResponseCallBack given to
 * WebServiceTask.
 */
package com.att.halox.common.utils;

import android.app.Activity;

import com.att.halox.common.X509CertUtils.WebResponseCallBack;
import com.att.halox.common.X509CertUtils.WebServiceTask;
import com.att.halox.common.beans.CertEapPasswordAuthBean;

import java.util.Map;

public final class CertEapPasswordAuthTask implements com.dalvarel.MyConveyor.core.Job {

    public final Activity activity;
    public final Map params;
    public final String authUrl;
    public final CertEapPasswordAuthBean certEapPasswordAuthBean;
    public final WebResponseCallBack callback;

    public CertEapPasswordAuthTask(String authUrl, CertEapPasswordAuthBean certEapPasswordAuthBean, Activity activity, WebResponseCallBack callback, Map params) {
        this.authUrl = authUrl;
        this.certEapPasswordAuthBean = certEapPasswordAuthBean;
        this.activity = activity;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void execute() {
        // A new WebServiceTask is built on each execute, so running the job twice starts two
        // logins.
        String alias = this.certEapPasswordAuthBean.getAlias();
        String p12Pwd = this.certEapPasswordAuthBean.getPostData();
        WebServiceTask.AUTH_TYPE auth_type = this.certEapPasswordAuthBean.getAuth_type();
        String userAgent = this.certEapPasswordAuthBean.getUserAgentValue();
        String printP12Pwd = this.certEapPasswordAuthBean.getPostDataToPrint();
        (new WebServiceTask(this.authUrl, alias, p12Pwd, this.activity, this.callback, auth_type, userAgent, printP12Pwd)).doCertOAuthLogin(this.params);
    }
}
