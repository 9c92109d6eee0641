/*
 * Turns the HTTP status of a change-password request into calls on the owning task's listener: 201
 * reports success with the text success, and any other code reports failure.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.MKeChangePasswordResponseBean;

import java.net.URLConnection;

final class ChangePasswordCodeHandler
		implements
		com.dalvarel.YesHttp.core.ResponseCodeListener {

	final ChangePasswordRequest request;

	ChangePasswordCodeHandler(
			final ChangePasswordRequest request ) {

		this.request = request;
	}

	@Override
	public final void onResponseCode(
			final URLConnection responseHeaders ,
			final int respondCode ) {

		HaloXCommonCore.yeslog.debug(
				"the http status code of ChangePassword for Halo E :" + respondCode );

		if( respondCode == 201 ) {
			if( request.task.listener != null ) {
				request.task.listener.onSuccess( "success" );
			}
		} else {
			if( request.task.listener != null ) {
				// The status code becomes the bean's code field; for example 403 gives status
				// failure, code "403" and a null message.
				request.task.listener.onFailure(
						new MKeChangePasswordResponseBean(
								"failure" ,
								String.valueOf( respondCode ) ,
								null ) );
			}
		}
	}
}
