/*
 * Requests a one-time password for the forgotten-password flow and reports to an FNOTPListener.
 * execute picks the URL, builds a SendOtpRequest around this task and runs it on a new HttpEngine.
 * Any text reply counts as success, while on errors the message is parsed as JSON to build an
 * FNForgotPwdErrorResponseBean.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.beans.FNForgotPwdErrorResponseBean;
import com.att.halox.common.beans.SendOTPBean;
import com.att.halox.common.core.FNOTPListener;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

final class SendOtpTask
		implements
		com.dalvarel.MyConveyor.core.Job {

	final SendOTPBean sendOtpBean;

	final FNOTPListener listener;

	SendOtpTask(
			final SendOTPBean sendOtpBean,
			final FNOTPListener listener ) {

		this.sendOtpBean = sendOtpBean;
		this.listener = listener;
	}

	@Override
	public final void execute() {

		final BaseRequest baseRequest = sendOtpBean;

		final String urlToUse;

		// A non-empty bean URL overrides the environment's send-OTP endpoint.
		if( ! TextUtils.isEmpty( baseRequest.getRequestUrl() ) ) {
			urlToUse = baseRequest.getRequestUrl();
		} else {
			urlToUse = EnvSelector.endPoint.Endpoint4FNForgotPwdSendVerifyOTP();
		}
		
		final SendOtpRequest sendOtpRequest =
				new SendOtpRequest(
						SendOtpTask.this,
						urlToUse,
						new com.dalvarel.YesHttp.core.TextResponseHandler() {

					@Override
					public final void responseMe(
							final String responseString ) {

						HaloXCommonCore.yeslog.error(
								"responseMe in sendFNOTP :" + responseString );

						// The body is not inspected; any reply delivered here is reported as
						// success.
						if( listener != null ) {
							listener.onSuccess();
						}
					}
				},
				new com.dalvarel.YesHttp.core.ErrorListener() {

					@Override
					public final void onError(
							final YesHttpError errorResponse ) {

						HaloXCommonCore.yeslog.debug(
								"sendFNOTP:" + errorResponse.getMessage() );

						JSONObject jSObject = null;

						try {
							jSObject = new JSONObject(
									errorResponse.getMessage() );
						} catch( final JSONException e ) {

							HaloXCommonCore.logProvider.e(
									SendOtpErrorTag.class.getSimpleName() ,
									"JSONException:" + e.getMessage() );

							// A non-JSON error message yields a FAILED bean carrying the parse
							// message; with a null listener nothing is reported, and control falls
							// through to the null check below.
							if( listener != null ) {
								final FNForgotPwdErrorResponseBean fNForgotPwdRespBean = new FNForgotPwdErrorResponseBean(
										"FAILED" ,
										null ,
										e.getMessage() ,
										null );
								listener.onFailed( fNForgotPwdRespBean );
								return;
							}
						}

						// Parsed error bodies are handed whole to the bean constructor.
						if( listener != null ) {
							final FNForgotPwdErrorResponseBean fNForgotPwdRespBean =
									new  FNForgotPwdErrorResponseBean( jSObject );
							listener.onFailed( fNForgotPwdRespBean );
						}
					}
				},
				HaloXCommonCore.yeslog );
		new com.dalvarel.YesHttp.core.HttpEngine().execute( sendOtpRequest );
	}
}
