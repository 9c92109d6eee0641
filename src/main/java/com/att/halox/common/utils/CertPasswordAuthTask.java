/*
 * Runs a certificate login as a Job by handing the alias, post data, redirect URI and printable
 * post data of a CertPasswordAuthBean, plus the activity and client info, to a new
 * HandleCertIDPwdOauth, then calling readCertificate with the WebViewResponseListener.
 */
package com.att.halox.common.utils;

import android.app.Activity;

import com.att.halox.common.beans.CertPasswordAuthBean;
import com.att.halox.common.core.WebViewResponseListener;

public final class CertPasswordAuthTask implements com.dalvarel.MyConveyor.core.Job {

    public final Activity activity;
    public final CertPasswordAuthBean certPasswordAuthBean;
    public final String clientInfo;
    public final WebViewResponseListener responseListener;

    public CertPasswordAuthTask(CertPasswordAuthBean certPasswordAuthBean, Activity activity, String clientInfo, WebViewResponseListener responseListener) {
        this.certPasswordAuthBean = certPasswordAuthBean;
        this.activity = activity;
        this.clientInfo = clientInfo;
        this.responseListener = responseListener;
    }

    @Override
    public final void execute() {
        String alias = this.certPasswordAuthBean.getAlias();
        String password = this.certPasswordAuthBean.getPostData();
        // The target URL comes from the bean's redirect URI, not from a separate constructor
        // argument as in the other cert tasks.
        String url = this.certPasswordAuthBean.getRedirect_uri();
        String passwordForLog = this.certPasswordAuthBean.getPostDataToPrint();
        (new HandleCertIDPwdOauth(alias, this.activity, password, this.clientInfo, url, passwordForLog)).readCertificate(this.responseListener);
    }
}
