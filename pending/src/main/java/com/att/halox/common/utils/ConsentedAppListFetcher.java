package com.att.halox.common.utils;

import com.att.halox.common.base.HaloXCommonCore;
import com.att.halox.common.core.ConsentedAppResponseListener;
import com.dalvarel.YesHttp.core.HttpMethod;
import com.dalvarel.YesHttp.core.YesHttpError;

import java.util.HashMap;

/**
 * Fetches the consented app list with a GET request and passes the raw response text to the
 * listener.
 */
final class ConsentedAppListFetcher implements com.dalvarel.MyConveyor.core.d {
	final ConsentedAppResponseListener listener;
	final String accessToken;

	ConsentedAppListFetcher(ConsentedAppResponseListener listener,String access_token){
		this.listener = listener;
		this.accessToken = access_token;
	}

	@Override
	public void a() {

		com.dalvarel.YesHttp.core.k resHandler = new com.dalvarel.YesHttp.core.k() {
			
			@Override
			public void responseMe(String response) {				
                HaloXCommonCore.yeslog.c(">>> Consented Permission responseMe(): "+response);
                // The listener is called without a null check, so it must be non-null.
                listener.onSuccess(response);
			}
		};

		com.dalvarel.YesHttp.core.g errListener = new com.dalvarel.YesHttp.core.g() {
			
			@Override
			public void g(YesHttpError error) {
                HaloXCommonCore.yeslog.e(">>> Consented app Permission responseMe(): "+error);
                // Only the error message is forwarded, and it may be null.
                listener.onFailed(error.getMessage());
			}
		};
		
		String url = EnvSelector.endPoint.EndPoint4ConsentedAppList();		
		
		com.dalvarel.YesHttp.core.j sReq = new com.dalvarel.YesHttp.core.j(HttpMethod.GET, url, resHandler, errListener,HaloXCommonCore.yeslog, (short) 2) {
			
			@Override
			public void k(HashMap headers){
				// The bearer token is sent as given; a null token becomes the text "null".
				headers.put("Authorization", "bearer " + accessToken);
				headers.put("Accept", "application/json");
			}
		};
		com.dalvarel.YesHttp.core.l engine = new com.dalvarel.YesHttp.core.l();
		engine.d(sReq);
		
	}
	

}
