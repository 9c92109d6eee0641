/*
 * Sends a change-password request and reports the outcome to an optional FNChangePasswordListener.
 * execute picks the URL, builds a ChangePasswordHttpRequest that keeps a back-reference to the
 * task and runs it on a new HttpEngine. The request reads the bean for its bearer-token headers
 * and its old/new password JSON body. Success reaches the listener from the text handler and from
 * the response-code listener on status 201; errors are parsed as JSON into an error bean.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.beans.ChangePwdBean;
import com.att.halox.common.beans.FNChangePasswordErrorResponseBean;
import com.att.halox.common.core.FNChangePasswordListener;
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
 * <p>the change password task which used to execute the change password operation.</p>
 */
final class FNChangePasswordTask implements Job{


	/**
	 * May be null; every callback checks it first, so a null listener silently drops the result.
	 */
	final FNChangePasswordListener listener;
	final ChangePwdBean changePasswordBean;

		/**
		 * Job that changes a password with the bean's bearer token and reports the result to an
		 * optional listener.
		 */
		FNChangePasswordTask(ChangePwdBean changePasswordBean, FNChangePasswordListener listener) {
			super();
			this.changePasswordBean = changePasswordBean;
			this.listener = listener;
		}
		/**
		 * <p>the change password operation implementation interface method.</p>
		 */
		@Override
		public void execute() {

			final BaseRequest _fnReq = changePasswordBean;
			// A null or empty URL on the bean falls back to EnvSelector's change-password
			// endpoint; TextUtils.isEmpty treats both cases alike.
			String url = (
				(!TextUtils.isEmpty(_fnReq.getRequestUrl()))?
					_fnReq.getRequestUrl()
						:
					EnvSelector.endPoint.Endpoint4ChangePassword());

			ChangePasswordHttpRequest _request = new ChangePasswordHttpRequest(
	/**
	 * <p>the response handler of request result in text(response string) format.</p>
	 */
				this, url, new TextResponseHandler() {

					@Override
					public void responseMe(String response) {
						MultiFunctionAdapter.sendConcatenatedMessage("responseMe in ChangePasswordFirstNet :",response,HaloXCommonCore.yeslog);
						if (listener != null) {
							listener.onSuccess();
						}
					}
					//the response error handler.
				}, new ErrorListener() {
					@Override
					public void onError(YesHttpError yesHttpError) {
					HaloXCommonCore.yeslog.debug("ChangePasswordFirstNet error:"+yesHttpError.getMessage());
						JSONObject _obj = null;
						// The error message is expected to be the server's JSON error body; if it
						// does not parse, the listener gets a FAILED bean carrying the parse
						// exception text and the method returns before the JSON-based bean is
						// built.
						try {
							_obj = new JSONObject(yesHttpError.getMessage());
						} catch (JSONException e) {
							HaloXCommonCore.logProvider.e(getClass().getSimpleName(), "JSONException:"+e.getMessage());
							if (null != listener) {
								listener.onFailed(new FNChangePasswordErrorResponseBean("FAILED",null,e.getMessage(),null));
							}
							return;
						}
						if (null != listener) {
							listener.onFailed(new FNChangePasswordErrorResponseBean(_obj));
						}
					}
				}, HaloXCommonCore.yeslog);

			HttpEngine _engine = new HttpEngine();
			_engine.execute(_request);
		}


	/**
	 * <p>the implementation details of change password http request entity.</p>
	 */
	final static class ChangePasswordHttpRequest extends JsonRequest {

		JSONObject requestBody = new JSONObject();
		final FNChangePasswordTask task;
		/**
		 * Created with this during field initialization, before the constructor sets task; that
		 * works because the listener reads request.task only when a response code arrives.
		 */
		private final  ResponseCodeListener responseCodeListener
			= new ChangePasswordResponseCodeListener(this);

	/**
	 * <p>the response code listener of the change password http request operation.</p>
	 */
		@Override
		public ResponseCodeListener getResponseCodeListener() {
			return responseCodeListener;
		}

		final static class ChangePasswordResponseCodeListener implements ResponseCodeListener{

			final ChangePasswordHttpRequest request;

			ChangePasswordResponseCodeListener(
					ChangePasswordHttpRequest changePasswordHttpRequest) {
				request = changePasswordHttpRequest;
			}

			@Override
			public void onResponseCode(URLConnection connection,
					int responseCode) {
				HaloXCommonCore.yeslog.debug("the http status code of ChangePasswordFirstNet :"+responseCode);
				// Only status 201 calls onSuccess here; every other code is just logged by this
				// listener.
				if (responseCode == 201) {
					if (request.task.listener != null) {
						request.task.listener.onSuccess();
					}
				}
			}
			
		}

		ChangePasswordHttpRequest(FNChangePasswordTask task, String url,
				ResponseHandler handler, ErrorListener errorListener,
				Request.RequestLogger logger) {
			// The handler is cast to TextResponseHandler, so passing any other ResponseHandler
			// type throws ClassCastException at construction.
			super(url,(TextResponseHandler)handler, errorListener,logger
					);
			this.task =task;
		}
		/**
		 * <p>add header information of the change password http request.</p>
		 */
		@Override
		public void addHeaders(
				@SuppressWarnings("rawtypes") final HashMap headers) {
			
			FNChangePasswordTask _task = this.task;
			// A null access token is concatenated as the literal text "Bearer null".
			headers.put("Authorization","Bearer "+ _task.changePasswordBean.getAccessToken());

			headers.put("userGuid",_task.changePasswordBean.getUserGuid());

			// userGroup and userGroups are both set from the same value, and only when it is
			// non-null and non-empty; otherwise neither header is sent.
			if (_task.changePasswordBean.getUserGroup() != null
					&& !_task.changePasswordBean.getUserGroup().isEmpty()) {
				headers.put("userGroup",_task.changePasswordBean.getUserGroup());
			}
			if (_task.changePasswordBean.getUserGroup() != null
					&& !_task.changePasswordBean.getUserGroup().isEmpty()) {
				headers.put("userGroups",_task.changePasswordBean.getUserGroup());
			}
		}
		/**
		 * <p>the json string of the change password http request.</p>
		 */
		@Override
		public String getJsonBody() {
			final FNChangePasswordTask task = this.task;
			JSONObject obj= requestBody;
			// The body is built once and cached in requestBody, so later calls return the same
			// JSON even if the bean changes. Android's JSONObject drops a key put with a null
			// value, so if both passwords are null the object stays empty and is rebuilt on the
			// next call. Example: old "a", new "b" yields an object with oldPassword "a" and
			// newPassword "b".
			if (obj.length() == 0 ) {
				try {
					obj.put("newPassword",task.changePasswordBean.getNewPassword());
					obj.put("oldPassword",task.changePasswordBean.getOldPassword());
				} catch (JSONException e) {
					HaloXCommonCore.yeslog.debug("ForgetPwdFNApplyChange error:" + e.getMessage());
				}
			}
			return obj.toString();
		}
	}

}
