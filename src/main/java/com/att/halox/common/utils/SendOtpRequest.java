/*
 * A JSON request that sends the user ID and last name from the task's SendOTPBean with a JSON
 * content type, and routes the HTTP status to a SendOtpCodeHandler.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

final class SendOtpRequest
		extends
		com.dalvarel.YesHttp.core.JsonRequest {

	final SendOtpTask task;

	/**
	 * Built with this during field initialisation; the handler reads task only when a code
	 * arrives, after the constructor has set it.
	 */
	private final com.dalvarel.YesHttp.core.ResponseCodeListener responseCodeListener = new
			SendOtpCodeHandler(
			this );

	JSONObject requestBody = new JSONObject();

	SendOtpRequest(
			final SendOtpTask task ,
			final String urlToUse ,
			final com.dalvarel.YesHttp.core.ResponseHandler responseHandler ,
			final com.dalvarel.YesHttp.core.ErrorListener errorListener ,
			final com.dalvarel.YesHttp.core.Request.RequestLogger logger ) {

		super( urlToUse ,
				responseHandler ,
				errorListener ,
				logger, (short) 2);
		this.task = task;
	}

	@Override
	public final com.dalvarel.YesHttp.core.ResponseCodeListener getResponseCodeListener() {
		return responseCodeListener;
	}

	@Override
	public final void addHeaders( final HashMap heads ) {
		heads.put( "Content-Type" , "application/json" );
	}

	@Override
	public final String getJsonBody() {
		final SendOtpTask newTask = task;
		final JSONObject jSONObject = requestBody;
		// The body is built once and cached in requestBody, so repeated calls return the same text
		// without reading the bean again; on a JSONException the error is logged and whatever was
		// put so far is returned.
		if( jSONObject.length() == 0 ) {
			try {
				jSONObject.put( "userid" , newTask.sendOtpBean.getUserid() );
				jSONObject.put(
						"lastName" , newTask.sendOtpBean.getLastName() );
			} catch( final JSONException e ) {
				HaloXCommonCore.yeslog.debug( "sendFNOTP error:" + e.getMessage() );
			}
		}
		return jSONObject.toString();
	}
}
