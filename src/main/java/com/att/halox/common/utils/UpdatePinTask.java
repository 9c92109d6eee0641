/*
 * Runs a PIN update through UpdatePinRequest as a background job. The bean's URL is used when it
 * is set; otherwise the environment's endpoint is used. Success or failure by status is decided by
 * the request's response-code listener. Errors raised by the engine go to this task's error
 * handler.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.UpdatePinRequestBean;
import com.att.halox.common.core.FNUpdatePinListener;
import com.dalvarel.YesHttp.core.YesHttpError;

final class UpdatePinTask implements com.dalvarel.MyConveyor.core.Job {

	final UpdatePinRequestBean requestBean;
	final FNUpdatePinListener listener;


	UpdatePinTask(UpdatePinRequestBean requestBean, FNUpdatePinListener listener) {
		this.requestBean = requestBean;
		this.listener = listener;

	}
	
	@Override
	public void execute() {

		UpdatePinResponseHandler resHandler = new UpdatePinResponseHandler();


		// The listener gets the error object itself here, whereas the status path passes only a
		// numeric code.
		com.dalvarel.YesHttp.core.ErrorListener errListener = new com.dalvarel.YesHttp.core.ErrorListener() {

			@Override
			public void onError(YesHttpError error) {
				HaloXCommonCore.yeslog.error("the onErrorResponseA in UpdatePin>>>:" + error.getMessage());
				listener.onFailed(error);

			}
		};
		String url;
		if(!TextUtils.isEmpty(requestBean.getRequestUrl())){
			url = requestBean.getRequestUrl();
		}
		else
			url = EnvSelector.endPoint.Endpoint4UpdatelPin();

		UpdatePinRequest jReq = new UpdatePinRequest(this,url, resHandler, errListener,HaloXCommonCore.yeslog);
		com.dalvarel.YesHttp.core.HttpEngine engine = new com.dalvarel.YesHttp.core.HttpEngine();
		engine.execute(jReq);

	}

}
