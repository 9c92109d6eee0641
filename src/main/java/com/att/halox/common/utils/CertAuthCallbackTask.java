/*
 * Holds one of two deferred actions behind the Job and SuccessCallback interfaces, and the
 * constructor used decides which one. The first constructor sets up execute, which unpacks a
 * CertPasswordAuthBean into a WebServiceTask and starts a certificate OAuth login with the extra
 * map. The second sets up onSuccess, which hands the stored values to
 * MemoriesPwaViewModel.openCollectionShare. The shared fields are typed Object and cast back on
 * use, so each method works only on an instance from its matching constructor; the other path
 * throws ClassCastException.
 */
package com.att.halox.common.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.att.halox.common.X509CertUtils.WebResponseCallBack;
import com.att.halox.common.X509CertUtils.WebServiceTask;
import com.att.halox.common.beans.CertPasswordAuthBean;
import com.bridato.syncdrive.android.ui.util.SuccessCallback;
import com.minonia.android.features.uxrefreshia.capsyl.screens.memories.pwa.MemoriesPwaViewModel;

import java.util.Map;

public final class CertAuthCallbackTask implements com.dalvarel.MyConveyor.core.Job, SuccessCallback {
    public final String url;
    public final Object payload;
    public final Activity activity;
    /**
     * Holds a WebResponseCallBack in the login form and a String in the share form; extra likewise
     * holds a Map or a String.
     */
    public final Object callback;
    public final Object extra;

    public CertAuthCallbackTask(String url, CertPasswordAuthBean payload, Activity activity, WebResponseCallBack callback, Map extra) {
        this.url = url;
        this.payload = payload;
        this.activity = activity;
        this.callback = callback;
        this.extra = extra;
    }

    /**
     * Arguments come in a different order than in the first constructor: payload and activity
     * first, then url.
     */
    public CertAuthCallbackTask(MemoriesPwaViewModel payload, FragmentActivity activity, String url, String callback, String extra) {
        this.payload = payload;
        this.activity = activity;
        this.url = url;
        this.callback = callback;
        this.extra = extra;
    }

    @Override
    public void execute() {
        String url;
        CertPasswordAuthBean certPasswordAuthBean = (CertPasswordAuthBean) this.payload;
        String alias = certPasswordAuthBean.getAlias();
        String p12Pwd = certPasswordAuthBean.getPostData();
        WebServiceTask.AUTH_TYPE auth_type = certPasswordAuthBean.getAuth_type();
        String userAgent = certPasswordAuthBean.getUserAgentValue();
        String printP12Pwd = certPasswordAuthBean.getPostDataToPrint();
        Activity activity = this.activity;
        WebResponseCallBack callback = (WebResponseCallBack) this.callback;
        url = this.url;
        WebServiceTask webServiceTask = new WebServiceTask(url, alias, p12Pwd, activity, callback, auth_type, userAgent, printP12Pwd);
        webServiceTask.doCertOAuthLogin((Map) this.extra);
    }

    @Override // com.bridato.syncdrive.android.ui.util.SuccessCallback
    public void onSuccess() {
        String url;
        FragmentActivity activity = (FragmentActivity) this.activity;
        url = this.url;
        MemoriesPwaViewModel.openCollectionShare((MemoriesPwaViewModel) this.payload, activity, url, (String) this.callback, (String) this.extra);
    }
}
