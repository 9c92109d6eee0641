/*
 * Request for the services lookup. It sends a Content-Type of application/json and a body with
 * clientID, opType services and a one-element refreshTokenList. getJsonBody builds the body on its
 * first call and returns the cached text after that.
 */
package com.att.halox.HaloCHotUpdate.utils;

import com.dalvarel.YesHttp.core.ErrorListener;
import com.dalvarel.YesHttp.core.JsonRequest;
import com.dalvarel.YesHttp.core.Request;
import com.dalvarel.YesHttp.core.ResponseHandler;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ServiceInfoRequest extends JsonRequest {

	final ServiceInfoTask task;

	ServiceInfoRequest(final ServiceInfoTask task, String url,
			ResponseHandler responseHandler, ErrorListener errorListener, Request.RequestLogger logger) {
		super(url, responseHandler, errorListener, logger, (short) 2);
		this.task = task;
	}
	@Override
	public void addHeaders(HashMap map) {
		map.put("Content-Type", "application/json");
	}

	JSONObject requestBody = new JSONObject();

	@Override
	public String getJsonBody() {
		ServiceInfoTask task = this.task;
		JSONObject body = this.requestBody;
		if (body.length() == 0) {
			try {
				body.put("clientID",task.clientId);
				body.put("opType", "services");
				JSONArray rTokenList = new JSONArray();
				// The entry joins the two values with a colon; client c1 with token r9 gives
				// ["c1:r9"], and a null token gives "c1:null" through string concatenation.
				rTokenList.put(task.clientId + ":"+ task.refreshToken);
				body.put("refreshTokenList",rTokenList);
			} catch (JSONException e) {
				HttpResourceProvider.yeslog.error("the ErrorListener.onErrorResponse in HaloC.ConfigHotUpdate.Plugin:" + e.getMessage());
			}
		}
		return body.toString();
	}
}
