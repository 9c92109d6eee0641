/*
 * A PUT request that authenticates with the bean's access token and user GUID headers and sends
 * the current and new passwords as parameters. The HTTP status goes to a ChangePasswordCodeHandler
 * bound to this request.
 */
package com.att.halox.common.utils;

import com.att.halox.common.beans.ChangePwdMKHaloE;
import com.dalvarel.YesHttp.core.HttpMethod;

import java.util.HashMap;

import org.json.JSONObject;

final class ChangePasswordRequest
		extends
		com.dalvarel.YesHttp.core.StringRequest {

	final ChangePasswordTask task;

	/**
	 * Created during field initialisation with this, before task is assigned; the handler only
	 * stores the reference and reads request.task when a status code arrives.
	 */
	private final com.dalvarel.YesHttp.core.ResponseCodeListener responseCodeListener = new ChangePasswordCodeHandler(
			this );

	final JSONObject requestBody = new JSONObject();

	ChangePasswordRequest( 
			final ChangePasswordTask task, 
			final HttpMethod method, 
			final String urlToCall,
			final com.dalvarel.YesHttp.core.ResponseHandler responseHandler,
			final com.dalvarel.YesHttp.core.ErrorListener errorListener , 
			final com.dalvarel.YesHttp.core.Request.RequestLogger logger ) {

		super( method , 
				urlToCall, 
				responseHandler, 
				errorListener, logger, (short) 2);
		this.task = task;
	}

	@Override
	public final com.dalvarel.YesHttp.core.ResponseCodeListener getResponseCodeListener() {
		return responseCodeListener;
	}

	@Override
	public final void addHeaders( final HashMap params ) {

		// The token is sent after a lowercase bearer prefix.
		params.put(
				"Authorization" ,
				"bearer " + task.changePwdBean.getAccessToken() );

		params.put(
				"userGUID" , task.changePwdBean.getUid() );
	}

	@Override
	public final void addParams( final HashMap params ) {

		// Parameters are added only while requestBody is empty; nothing in this class puts entries
		// into it.
		if( requestBody.length() == 0 ) {
			final ChangePwdMKHaloE firstPartObject = task.changePwdBean;
			params.put( "oldPassword" , firstPartObject.getCurrentPassword() );
			params.put( "newPassword" , firstPartObject.getNewPassword() );
		}
	}
}
