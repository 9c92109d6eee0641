/*
 * Reacts to the HTTP status of a send-OTP request by calling the listener held by the request's
 * task.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;

import java.net.HttpURLConnection;
import java.net.URLConnection;

final class SendOtpCodeHandler
		implements
		com.dalvarel.YesHttp.core.ResponseCodeListener {

	final SendOtpRequest request;

	SendOtpCodeHandler(
			final SendOtpRequest request ) {

		this.request = request;
	}

	@Override
	public final void onResponseCode(
			final URLConnection responseHeaders ,
			final int respondCode ) {

		HaloXCommonCore.yeslog.debug(
				"the http status code of FNsendFNOTP :" + respondCode );

		// Only 201 Created triggers onSuccess; any other code produces no callback from this
		// handler.
		if( respondCode == HttpURLConnection.HTTP_CREATED ) {
			if( request.task.listener != null ) {
				request.task.listener.onSuccess();
			}
		} else {
			if( request.task.listener != null ) {
			}
		}
	}
}
