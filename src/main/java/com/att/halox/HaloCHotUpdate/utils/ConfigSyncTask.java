/*
 * Builds and sends one configuration request for a stored client id;
 * HttpResourceProvider.syncErrorInfors queues it as a Job. Success goes to ConfigResponseHandler.
 * A transport error loads the bundled backup only when no error rows are stored yet, and it leaves
 * the access time unchanged.
 */
package com.att.halox.HaloCHotUpdate.utils;

import android.content.Context;

import com.dalvarel.MyConveyor.core.Job;
import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.HttpEngine;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.YesHttpError;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MultiFunctionAdapter;

final class ConfigSyncTask implements Job {

	final Context context;
	final String clientId;

	ConfigSyncTask(Context context,String clientId) {
		this.context = context;
		this.clientId = clientId;
	}

	@Override
	public void execute() {
		String url_config = EndpointsManager.getRequestUrlForConfig(context);

		MultiFunctionAdapter.sendConcatenatedMessage("the url_config in HaloC.ConfigHotUpdate.Plugin:", url_config, HttpResourceProvider.yeslog);
		HttpResourceProvider.yeslog.debug("the clientID in HaloC.ConfigHotUpdate.Plugin:"+clientId);
		JsonRequest request = new JsonRequest(url_config,
				new ConfigResponseHandler(this), new ErrorListener() {
					@Override
					public final void onError(YesHttpError error) {
						HttpResourceProvider.yeslog.error("the request ErrorListener.onErrorResponse in HaloC.ConfigHotUpdate.Plugin::" + error.getMessage());
						HttpResourceProvider.populateJsonFromLocalCopy(context);
					}
				},HttpResourceProvider.yeslog,(short) 2) {
			// The body is built on the first getJsonBody call and reused after that; with a null
			// clientId, JSONObject.put removes the key, so the body stays empty and is sent as {}.
			JSONObject requestBody = new JSONObject();

			@Override
			public String getJsonBody() {
				JSONObject body = this.requestBody;
				if (body.length() == 0) {
					try {
						body.put("clientID",ConfigSyncTask.this.clientId);
					} catch (JSONException e) {
						HttpResourceProvider.yeslog.error("the ErrorListener.onErrorResponse in HaloC.ConfigHotUpdate.Plugin:" + e.getMessage());
					}
				}
				return body.toString();
			}
		};

		// A new engine is created for each request; nothing is kept between syncs.
		new HttpEngine().execute(request);
	}
}
