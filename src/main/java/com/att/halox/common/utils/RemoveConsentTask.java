/*
 * Sends a consent-removal request for one trusted client as a background job. The raw reply text
 * goes to the listener's onSuccess and the error message goes to onFailed. The URL is the bean's
 * own when it is set; otherwise it is the environment's consented-app-list endpoint. The request
 * adds an action parameter and the client id.
 */
package com.att.halox.common.utils;

import android.text.TextUtils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.beans.RemoveAppConsentBean;
import com.att.halox.common.core.RemoveConsentResponseListener;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

final class RemoveConsentTask implements com.dalvarel.MyConveyor.core.Job {
	final RemoveAppConsentBean request;
	final RemoveConsentResponseListener listener;

	RemoveConsentTask(RemoveAppConsentBean request,RemoveConsentResponseListener listener) {
		this.request = request;
		this.listener = listener;
	}

	@Override
	public void execute() {

		com.dalvarel.YesHttp.core.TextResponseHandler resHandler = new com.dalvarel.YesHttp.core.TextResponseHandler() {

			@Override
			public void responseMe(String response) {
				HaloXCommonCore.yeslog.error(">>> Remove Consented App response Me: "+response);
				listener.onSuccess(response);
			}
		};

		com.dalvarel.YesHttp.core.ErrorListener errListener = new com.dalvarel.YesHttp.core.ErrorListener() {

			@Override
			public void onError(YesHttpError error) {
				// Errors whose message is null or zero-length are dropped, and the listener gets
				// no callback for them.
				if(error.getMessage() != null && !error.getMessage().isEmpty()){
					HaloXCommonCore.yeslog.debug(">>> Remove Consented App OnErrorResponse : "+error);
					listener.onFailed(error.getMessage());
				}
			}
		};
		String url;
		// TextUtils.isEmpty is true for both null and a zero-length string, so either case falls
		// back to the environment endpoint.
		if(!TextUtils.isEmpty(request.getRequestUrl())){
			url = request.getRequestUrl();
		}
		else		
		url = EnvSelector.endPoint.EndPoint4ConsentedAppList();

		com.dalvarel.YesHttp.core.StringRequest sReq = new com.dalvarel.YesHttp.core.StringRequest(HttpMethod.GET, url, resHandler, errListener,HaloXCommonCore.yeslog, (short) 2)
                                    {
											@Override
											public void addHeaders(HashMap headers) {
												// When the bean has no token, no Authorization
												// header is sent at all, rather than one carrying
												// the text null.
												if(request!= null && request.getAccessToken() != null){
													headers.put("Authorization", "bearer " + request.getAccessToken());
												}
												headers.put("Accept", "application/json");
											}

											@Override
											public void addParams(HashMap params) {
												// The action value is always remove. The id
												// parameter names which client's consent is removed.
												params.put("action","remove");
												if(request!=null)
												{
												params.put("id", request.getTrustedClientId());
												}
											}
                                    	};
		com.dalvarel.YesHttp.core.HttpEngine mHttpEngine = new com.dalvarel.YesHttp.core.HttpEngine();
		mHttpEngine.execute(sReq);

	}

}
