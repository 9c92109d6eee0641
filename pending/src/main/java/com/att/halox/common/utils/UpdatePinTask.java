package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.UpdatePinRequestBean;
import com.att.halox.common.core.FNUpdatePinListener;
import com.dalvarel.YesHttp.core.YesHttpError;

/**
 * Sends a PIN update. Success and failure are decided by UpdatePinResponseCodeListener from the
 * status code, not by the body.
 */
final class UpdatePinTask implements com.dalvarel.MyConveyor.core.d {

	final UpdatePinRequestBean requestBean;
	final FNUpdatePinListener listener;


	UpdatePinTask(UpdatePinRequestBean requestBean, FNUpdatePinListener listener) {
		this.requestBean = requestBean;
		this.listener = listener;

	}
	
	@Override
	public void a() {

		UpdatePinResponseHandler resHandler = new UpdatePinResponseHandler();


		com.dalvarel.YesHttp.core.g errListener = new com.dalvarel.YesHttp.core.g() {

			@Override
			public void g(YesHttpError error) {
				HaloXCommonCore.yeslog.c("the onErrorResponseA in UpdatePin>>>:" + error.getMessage());
				// The listener must be non-null here, though the code listener checks it.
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
		com.dalvarel.YesHttp.core.l engine = new com.dalvarel.YesHttp.core.l();
		engine.d(jReq);

	}

}
