/*
 * Runs certificate-based authentication as a queued job: execute builds a HandleCertIDPwdOauth
 * from the bean's alias, post data and redirect URI plus the given activity and URL, then starts
 * it with readCertificate, passing responseListener along.
 */
package com.att.halox.common.utils;

import android.app.Activity;

import com.att.halox.common.beans.CertEapPasswordAuthBean;
import com.att.halox.common.core.WebViewResponseListener;

final class CertAuthTask 
		implements
		com.dalvarel.MyConveyor.core.Job {

	final CertEapPasswordAuthBean certBean;

	final Activity activity;

	final String authUrl;

	final WebViewResponseListener responseListener;

	CertAuthTask( 
			final CertEapPasswordAuthBean certBean , 
			final Activity activity , 
			final String authUrl , 
			final WebViewResponseListener responseListener ) {

		this.certBean = certBean;
		this.activity = activity;
		this.authUrl = authUrl;
		this.responseListener = responseListener;
	}

	@Override
	public final void execute() {

		final HandleCertIDPwdOauth handleCertIDPwdOauth =
				new HandleCertIDPwdOauth(
						certBean.getAlias() ,
						activity ,
						certBean.getPostData() ,
						authUrl ,
						certBean.getRedirect_uri() ,
						null );
		handleCertIDPwdOauth.readCertificate( responseListener );
	}
}
