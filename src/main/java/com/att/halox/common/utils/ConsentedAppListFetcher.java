/*
 * Fetches the consented-app list for the access token given at construction, as a background job
 * that sends one GET request. execute builds a reply handler and an error handler that both report
 * to the same listener: the raw reply text goes to onSuccess and the error message goes to
 * onFailed. It then builds a request whose header callback adds the token and runs that request on
 * a new engine.
 */
package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.ConsentedAppResponseListener;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

/**
 * The listener and the token are fixed at construction. The handlers and the header callback read
 * them later, when the engine runs the request.
 */
final class ConsentedAppListFetcher implements com.dalvarel.MyConveyor.core.Job {
	final ConsentedAppResponseListener listener;
	final String accessToken;

	ConsentedAppListFetcher(ConsentedAppResponseListener listener,String access_token){
		this.listener = listener;
		this.accessToken = access_token;
	}

	@Override
	public void execute() {

		com.dalvarel.YesHttp.core.TextResponseHandler resHandler = new com.dalvarel.YesHttp.core.TextResponseHandler() {
			
			@Override
			public void responseMe(String response) {				
                HaloXCommonCore.yeslog.error(">>> Consented Permission responseMe(): "+response);
                listener.onSuccess(response);
			}
		};

		com.dalvarel.YesHttp.core.ErrorListener errListener = new com.dalvarel.YesHttp.core.ErrorListener() {
			
			@Override
			public void onError(YesHttpError error) {
                HaloXCommonCore.yeslog.debug(">>> Consented app Permission responseMe(): "+error);
                listener.onFailed(error.getMessage());
			}
		};
		
		// The endpoint is read from the selected environment on each run, not stored in the job.
		String url = EnvSelector.endPoint.EndPoint4ConsentedAppList();		
		
		com.dalvarel.YesHttp.core.StringRequest sReq = new com.dalvarel.YesHttp.core.StringRequest(HttpMethod.GET, url, resHandler, errListener,HaloXCommonCore.yeslog, (short) 2) {
			
			@Override
			public void addHeaders(HashMap headers){
				// The token is sent as a bearer credential. String concatenation turns a null
				// token into the text "bearer null".
				headers.put("Authorization", "bearer " + accessToken);
				headers.put("Accept", "application/json");
			}
		};
		com.dalvarel.YesHttp.core.HttpEngine engine = new com.dalvarel.YesHttp.core.HttpEngine();
		engine.execute(sReq);
		
	}
	

}
