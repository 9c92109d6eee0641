/*
 * Runs one PIN update as a background job. It picks the URL, builds an UpdatePinMKRequest with a
 * reply handler and an error handler, and runs it on a new engine. A JSON reply whose status is
 * SUCCESS calls onSuccess. An error message is parsed as JSON, and the code and message from its
 * requestError object are passed to onFailed inside a RegisterationPolicyException. With no usable
 * URL, the listener fails at once and no request is sent.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.RegisterationPolicyException;
import com.att.halox.common.beans.UpdatePinRequestBean;
import com.att.halox.common.core.UpdatePinMKListener;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

final class UpdatePinMKTask implements com.dalvarel.MyConveyor.core.Job {

	final UpdatePinRequestBean request;
	final UpdatePinMKListener listener;

	UpdatePinMKTask(UpdatePinRequestBean request, UpdatePinMKListener listener) {
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void execute() {

		com.dalvarel.YesHttp.core.TextResponseHandler resHandler = new com.dalvarel.YesHttp.core.TextResponseHandler() {
			@Override
			public void responseMe(String response) {
				try {
					JSONObject mainObj = new JSONObject(response);
					// A reply with no status, with any other status, or that is not JSON is only
					// logged; this handler makes no listener call for it.
					if (mainObj.has("status")) {
						//getting the status from the main object!
						String status = mainObj.getString("status");
						HaloXCommonCore.yeslog.error("The response status is:" + status);
						if (mainObj.getString("status").equals("SUCCESS")) {
							listener.onSuccess();
						}
					}
				} catch (JSONException e) {
					HaloXCommonCore.yeslog.error("Response has JSON Exception" + e);
				}
				HaloXCommonCore.yeslog.error("the response in UpdatePin>>>:" + response);
			}
		};

		com.dalvarel.YesHttp.core.ErrorListener errListener = new com.dalvarel.YesHttp.core.ErrorListener() {
			@Override
			public void onError(YesHttpError error) {
				HaloXCommonCore.yeslog.error("the onErrorResponseA in UpdatePin>>>:" + error.getMessage());

				String resp = error.getMessage();
				HaloXCommonCore.yeslog.error("the onErrorResponse in UpdatePin======>>>:" + error.getMessage());

				// A null error message returns here without any callback to the listener.
				if (resp == null) {
					HaloXCommonCore.yeslog.error("error_response is null in UpdatePin.onErrorResponse!");
					return;
				}
				JSONObject responseObj;
				String errCode=null;
				String errorKey=null;
				// An error text that is not JSON fails with that text embedded in the exception
				// message.
				try {
					responseObj = new JSONObject(resp);
				}catch(JSONException e){
					HaloXCommonCore.yeslog.error("invalid json format response in UpdatePin.onErrorResponse=====>:"+resp);
					if (listener != null)
						listener.onFailed(new RegisterationPolicyException(null,"invalid json format response in UpdatePin.onErrorResponse=====>:"+resp,null,null));
					return;
				}

				// A missing requestError object or a missing field is caught and only logged, and
				// the listener still gets an exception. Example: for
				// {"requestError":{"code":"E1"}}, the code stays E1 and the message stays null,
				// because the throw on the missing message skips only the lines after it.
				try {
					JSONObject eObj = responseObj.getJSONObject("requestError");
					if (eObj == null) {
						HaloXCommonCore.yeslog.debug("the jSONArray is null!");
						return;
					}
					errCode = eObj.getString("code");
					errorKey = eObj.getString("message");
					HaloXCommonCore.yeslog.debug("the code:" + errCode);
					HaloXCommonCore.yeslog.debug("the message:" + errorKey);
				}catch(JSONException e){
					HaloXCommonCore.yeslog.error("=====>:"+e.getMessage());
				}
				if (listener != null) {
					RegisterationPolicyException rpe = new RegisterationPolicyException(errCode,errorKey,null,null);
					listener.onFailed(rpe);
				}
			}
		};
		String url;
		if (!TextUtils.isEmpty(request.getRequestUrl())) {
			url = request.getRequestUrl();
		}
		else
			url = EnvSelector.endPoint.Endpoint4UpdatePin();
		// When both the bean URL and the environment endpoint are empty, the failure goes straight
		// to the listener with a fixed message.
		if(!TextUtils.isEmpty(url)) {
			UpdatePinMKRequest jReq = new UpdatePinMKRequest(this, url, resHandler, errListener, HaloXCommonCore.yeslog);
			com.dalvarel.YesHttp.core.HttpEngine engine = new com.dalvarel.YesHttp.core.HttpEngine();
			engine.execute(jReq);
		}
		else {
			RegisterationPolicyException rpe = new RegisterationPolicyException(null, "Response Code is 300", null, null);
			listener.onFailed(rpe);
		}
	}

}
