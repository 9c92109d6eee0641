/*
 * Posts a forgot-password change (user id, token and new password) as JSON and reports the outcome
 * to an optional ForgotPasswordListener. execute chooses the bean's URL or the environment's
 * default endpoint, wraps the task in a ForgotPasswordHttpRequest and runs it on a new HttpEngine.
 * Success comes from the text handler and from a 201 status; failures come from the error
 * listener, which turns a JSON error message into an FNForgotPwdErrorResponseBean.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.beans.FNForgotPwdErrorResponseBean;
import com.att.halox.common.beans.ForgotPasswordBean;
import com.att.halox.common.core.ForgotPasswordListener;
import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.ResponseCodeListener;
import com.dalvarel.YesHttp.core.ResponseHandler;
import com.dalvarel.YesHttp.core.TextResponseHandler;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLConnection;
import java.util.HashMap;

import unnamed.MultiFunctionAdapter;

/**
 * Job that posts a forgot-password change and reports the result to an optional listener.
 */
final class ForgotPasswordTask implements Job{

	/**
	 * May be null; every callback checks it before use, so results are then discarded.
	 */
	final ForgotPasswordListener listener;
	final ForgotPasswordBean forgotPasswordBean;


	ForgotPasswordTask(ForgotPasswordBean forgotPasswordBean,	ForgotPasswordListener listener) {
		super();
		this.forgotPasswordBean = forgotPasswordBean;
		this.listener = listener;
	}
	/**
	 * <p>the forgot password operation implementation interface method.</p>
	 */
	@Override
	public void execute() {

		final BaseRequest _fnReq = forgotPasswordBean;
		// A null or empty URL on the bean falls back to EnvSelector's forgot-password apply-change
		// endpoint.
		String url = (
				!TextUtils.isEmpty(_fnReq.getRequestUrl())?
						_fnReq.getRequestUrl()
						:
							EnvSelector.endPoint.Endpoint4FNForgotPwdApplyChange());


		ForgotPasswordHttpRequest _request = new ForgotPasswordHttpRequest(
	/**
	 * <p>the response handler of request result in text(response string) format.</p>
	 */
				this, url, new TextResponseHandler() {
					@Override
					public void responseMe(String response) {
						MultiFunctionAdapter.sendConcatenatedMessage("responseMe in ForgetPwdFNApplyChange :",response, HaloXCommonCore.yeslog);
						if (listener != null) {
							listener.onSuccess();
						}
					}
					//the response error handler.
				}, new ErrorListener() {
					@Override
					public void onError(YesHttpError yesHttpError) {
						HaloXCommonCore.yeslog.debug("onErrorResponse in ForgetPwdFNApplyChange:" + yesHttpError.getMessage());
						JSONObject _obj = null;
						try {
							// If the error message is not valid JSON, the listener gets a FAILED
							// bean with the parse exception text and the method returns early.
							_obj = new JSONObject(yesHttpError.getMessage());
						} catch (JSONException e) {
							HaloXCommonCore.logProvider.e(getClass().getSimpleName(), "JSONException:" + e.getMessage());
							if (null != listener) {
								listener.onFailed(new FNForgotPwdErrorResponseBean("FAILED",null,e.getMessage(),null));
							}
							return;
						}
						if (null != listener) {
							listener.onFailed(new FNForgotPwdErrorResponseBean(_obj));
						}
					}
				}, HaloXCommonCore.yeslog );

		HttpEngine _engine = new HttpEngine();
		_engine.execute(_request);
	}




	/**
	 * <p>the implementation details of forgot password http request entity.</p>
	 */
	final static class ForgotPasswordHttpRequest extends JsonRequest {

		JSONObject requestBody = new JSONObject();
		final ForgotPasswordTask task;
		/**
		 * <p>the response code listener of the forget password http request operation.</p>
		 */

		private final ResponseCodeListener responseCodeListener =  new ForgotPasswordResponseCodeListener(this);

		/**
		 * Returns the one listener created with this request; it reaches the task, and so the
		 * listener, through the back-reference set in the constructor, which is assigned before
		 * any response code can arrive.
		 */
		@Override
		public ResponseCodeListener getResponseCodeListener() {
			return responseCodeListener;
		}
		static  final class ForgotPasswordResponseCodeListener implements ResponseCodeListener{
			final ForgotPasswordHttpRequest request;

			ForgotPasswordResponseCodeListener(
					ForgotPasswordHttpRequest forgotPasswordHttpRequest) {
				super();
				this.request = forgotPasswordHttpRequest;
			}

			@Override
			public void onResponseCode(URLConnection connection,
					int responseCode) {
				HaloXCommonCore.yeslog.debug("the http status code of ForgetPwdFNApplyChange :" + responseCode);
				// Only status 201 triggers onSuccess here; other codes are only logged.
				if (responseCode == 201) {
					if (request.task.listener != null) {
						request.task.listener.onSuccess();
					}
				}
			}
			
		}

		ForgotPasswordHttpRequest(ForgotPasswordTask task, String url,
				ResponseHandler handler, ErrorListener errorListener,
								  Request.RequestLogger logger) {
			// The handler is passed to JsonRequest without a cast, so any ResponseHandler is
			// accepted; the extra short argument is passed through as is.
			super(url, handler, errorListener, logger,(short) 2);
			this.task =task;
		}
		/**
		 * <p>add header information of the forgot password http request.</p>
		 */
		@Override
		public  void addHeaders(
				@SuppressWarnings("rawtypes") final HashMap headers) {
			// Only Content-Type is added; unlike the change-password request, no Authorization
			// header is sent, and the token travels in the JSON body.
			headers.put("Content-Type", "application/json");
		}
		/**
		 * <p>the json string of the forgot password http request.</p>
		 */
		@Override
		public String getJsonBody() {
			final ForgotPasswordTask task = this.task;
			JSONObject obj = requestBody;
			// The body is built once and cached in requestBody; Android's JSONObject leaves out
			// keys whose value is null, so if all three fields are null it stays empty and is
			// rebuilt on each call. Example: userid "u1", token "t", password "p" yields an object
			// with exactly those three keys.
			if (obj.length() == 0 ) {
				try {
					obj.put("userid", task.forgotPasswordBean.getUserid());
					obj.put("token", task.forgotPasswordBean.getToken());
					obj.put("password", task.forgotPasswordBean.getPassword());
				} catch (JSONException e) {
					HaloXCommonCore.yeslog.debug("ForgetPwdFNApplyChange error:" + e.getMessage());
				}
			}
			return obj.toString();
		}
	}
}
