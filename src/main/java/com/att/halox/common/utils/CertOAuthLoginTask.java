/*
 * Job that performs a certificate OAuth login: execute reads alias, post data, auth type and user
 * agent from the bean, builds a WebServiceTask with the stored URL, activity and callback, and
 * calls doCertOAuthLogin with the extra parameter map.
 */
package com.att.halox.common.utils;

import android.app.Activity;

import com.att.halox.common.X509CertUtils.WebResponseCallBack;
import com.att.halox.common.X509CertUtils.WebServiceTask;
import com.att.halox.common.beans.CertOAuthInfoBean;
import com.dalvarel.MyConveyor.core.Job;

import java.util.Map;

/**
 * Job that runs a certificate-based OAuth login through WebServiceTask.
 */
final class CertOAuthLoginTask implements Job {
	final CertOAuthInfoBean certInfo;
	final WebResponseCallBack responseCallback;
	final Activity activity;
	/**
	 * Raw map handed unchanged to doCertOAuthLogin; this class never reads it.
	 */
	final Map extraParams;
	final String url;

	@Override
	public void execute() {
		String _alias = certInfo.getAlias();
		String _postData = certInfo.getPostData();
		final WebServiceTask.AUTH_TYPE auth_type = certInfo.getAuth_type();
		String userAgent = certInfo.getUserAgentValue();
		(new WebServiceTask(url, _alias, _postData, activity,
				responseCallback, auth_type, userAgent, null))
				.doCertOAuthLogin(extraParams);
	}

	/**
	 * Only stores references and checks nothing, so a null bean fails later inside execute, not
	 * here.
	 */
	CertOAuthLoginTask(String url, CertOAuthInfoBean certInfo,
			Activity activity, WebResponseCallBack responseCallback, Map extra) {
		super();
		this.url = url;
		this.certInfo = certInfo;
		this.activity = activity;
		this.responseCallback = responseCallback;
		this.extraParams = extra;
	}
}
