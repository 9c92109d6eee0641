/*
 * HttpResourceProvider.fetchServicesData queues this Job, which sends a ServiceInfoRequest to the
 * service-info URL. It hands the raw response text to the listener or calls onFailure on an error.
 * Nothing here is parsed, stored or throttled, unlike the configuration sync.
 */
package com.att.halox.HaloCHotUpdate.utils;

import android.content.Context;

import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.TextResponseHandler;
import com.dalvarel.YesHttp.core.YesHttpError;

import unnamed.MultiFunctionAdapter;

final class ServiceInfoTask implements Job {

	final Context context;
	final String clientId;
	final ServiceInfoListener listener;
	final String refreshToken;

	ServiceInfoTask(Context context,String clientId,ServiceInfoListener listener,String refreshToken) {
		this.context = context;
		this.clientId = clientId;
		this.listener = listener;
		this.refreshToken = refreshToken;
	}

	@Override
	public void execute() {
		String url_config = EndpointsManager.getRequestUrlForServiceInfo(context);

		HttpResourceProvider.yeslog.debug("the clientID in HaloC.ConfigHotUpdate.Plugin:"+clientId);
		ServiceInfoRequest request = new ServiceInfoRequest(this, url_config,
				new TextResponseHandler() {
					@Override
					public final void responseMe(String responseText) {
						MultiFunctionAdapter.sendConcatenatedMessage("the responseMe:", responseText, HttpResourceProvider.yeslog);
						// The listener is called without a null check, so fetchServicesData
						// callers must supply one.
						listener.onResponse(responseText);
					}
				}, new ErrorListener() {
					@Override
					public final void onError(YesHttpError error) {
						HttpResourceProvider.yeslog.error("the request ErrorListener.onErrorResponse in HaloC.ConfigHotUpdate.Plugin::" + error.getMessage());
						// Errors are reported only to the listener; no local fallback is loaded
						// for this request.
						listener.onFailure();
					}
				},HttpResourceProvider.yeslog);

		new HttpEngine().execute(request);
	}
}
