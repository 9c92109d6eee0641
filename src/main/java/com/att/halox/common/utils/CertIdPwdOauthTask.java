/*
 * Job that runs a certificate ID-and-password OAuth flow: on execute it reads the certificate
 * details from the bean and passes them, with the activity, endpoint and listener, to
 * HandleCertIDPwdOauth, whose readCertificate reports through the listener.
 */
package com.att.halox.common.utils;

import android.app.Activity;

import com.att.halox.common.beans.CertOAuthInfoBean;
import com.att.halox.common.core.WebViewResponseListener;
import com.dalvarel.MyConveyor.core.Job;

/**
 * <p>Operate the certificate ID and password OAuth operation task</p>
 */
final class CertIdPwdOauthTask implements Job {
	final CertOAuthInfoBean certInfo;
	final Activity activity;	
	final String endpointUrl;		
	final WebViewResponseListener	responseListener;
	CertIdPwdOauthTask(CertOAuthInfoBean certInfo,
			Activity activity, 
			String url,
			final WebViewResponseListener responseListener) {
		this.certInfo = certInfo;
		this.activity = activity;
		this.endpointUrl = url;
		this.responseListener = responseListener;
	}
	@Override
	public void execute() {
		// The bean is only read here, at run time, so it must be non-null when the job executes;
		// the last constructor argument is always null.
		String _alias = certInfo.getAlias();
		String _ps = certInfo.getPostData();
		String redirectUrl = certInfo.getRedirect_uri();
		(new HandleCertIDPwdOauth(_alias, activity, _ps, endpointUrl,
				redirectUrl, null)).readCertificate(responseListener);
		
	}
	

}
