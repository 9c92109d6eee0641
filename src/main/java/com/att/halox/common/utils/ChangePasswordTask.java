/*
 * Sends a change-password PUT and translates the reply into MKeChangePasswordListener calls.
 * execute picks the URL and builds a ChangePasswordRequest around this task; the request reads the
 * bean for headers and body, and the listener for status-code reporting. It then runs the request
 * on a new HttpEngine. The text handler reports success only for a JSON status of success, while
 * the error listener parses the error message as JSON to build a failure bean.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.beans.ChangePwdMKHaloE;
import com.att.halox.common.beans.MKeChangePasswordResponseBean;
import com.att.halox.common.core.MKeChangePasswordListener;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswordTask
		implements
		com.dalvarel.MyConveyor.core.Job {

	final ChangePwdMKHaloE changePwdBean;

	final MKeChangePasswordListener listener;

	ChangePasswordTask(
			final ChangePwdMKHaloE changePwdBean,
			final MKeChangePasswordListener listener ) {

		this.changePwdBean = changePwdBean;
		this.listener = listener;
	}

	@Override
	public final void execute() {

		final BaseRequest baseRequest = changePwdBean;
		final String urlToCall;
		// A non-empty URL on the bean overrides the environment's change-password endpoint.
		if( ! TextUtils.isEmpty( baseRequest.getRequestUrl() ) ) {
			urlToCall = baseRequest.getRequestUrl();
		} else {
			urlToCall =EnvSelector.endPoint.Endpoint4ChangePasswordMKHaloE();
		}
		
		final ChangePasswordRequest changePasswordRequest =
				new ChangePasswordRequest(
						ChangePasswordTask.this,
				HttpMethod.PUT ,
				urlToCall,
				new com.dalvarel.YesHttp.core.TextResponseHandler() {

					@Override
					public final void responseMe(
							final String responseString) {

						HaloXCommonCore.yeslog.error(
								"ChangePasswordMKHaloE.responseMe:" + responseString );
						try {

							final JSONObject jsonObject = new JSONObject(
									responseString );

							final String status = jsonObject.getString( "status" );

							// Case-insensitive match, so SUCCESS or Success also count; any other
							// status, or a body that is not JSON with a status field, is only
							// logged and nothing is reported.
							if( status.toLowerCase().equals( "success" ) ) {

								listener.onSuccess( status );
							}

						} catch( final JSONException e ) {

							HaloXCommonCore.yeslog.debug(
									"ChangePasswordMKHaloE caught JSONException : "
											+ e.getMessage() );
						}
					}
				},
				new com.dalvarel.YesHttp.core.ErrorListener() {

					@Override
					public final void onError(
							final YesHttpError errorResponse ) {

						HaloXCommonCore.yeslog.debug(
								"ChangePasswordMKHaloE.onErrorResponse:" + errorResponse.getMessage() );

						JSONObject jSObject = null;

						// getString and getJSONObject throw JSONException for a missing key, so an
						// error body lacking status, requestError, code or message lands in the
						// catch block below.
						try {

							jSObject = new JSONObject(
									errorResponse.getMessage() );

							final String status = jSObject.getString( "status" );

							// A "FAILED" status triggers onFailure here and returns before the
							// common fall-through path below. Other status values
							// reach only the fall-through.
							if( status.equals( "FAILED" ) ) {

								final JSONObject requestError = jSObject.getJSONObject(
										"requestError" );
								final String code = requestError.getString( "code" );

								final String message = requestError.getString( "message" );
								final MKeChangePasswordResponseBean fNChangePasswordMKHaloERespBean = new MKeChangePasswordResponseBean(
										status ,
										code ,
										message );
								listener.onFailure( fNChangePasswordMKHaloERespBean );
								return;
							}

						} catch( final JSONException e ) {

							HaloXCommonCore.logProvider.e( 
											ChangePasswordErrorTag.class.getSimpleName() ,
											"JSONException:" + e.getMessage() );

							if( listener != null ) {
								final MKeChangePasswordResponseBean fNChangePasswordMKHaloERespBean = new MKeChangePasswordResponseBean(
										"FAILED" ,
										null ,
										e.getMessage() );
								listener.onFailure( fNChangePasswordMKHaloERespBean );
							}
							return;
						}

						// Reached for parsed bodies whose status is not exactly FAILED; for
						// example {"status":"ERROR"} yields a bean with status FAILED, a null code
						// and the JSON text as message.
						if( listener != null ) {
							final MKeChangePasswordResponseBean fNChangePasswordMKHaloERespBean = new MKeChangePasswordResponseBean(
									"FAILED" ,
									null ,
									jSObject.toString() );
							listener.onFailure( fNChangePasswordMKHaloERespBean );
						}
					}
				},
				HaloXCommonCore.yeslog );
		new com.dalvarel.YesHttp.core.HttpEngine().execute( changePasswordRequest );
	}
}
