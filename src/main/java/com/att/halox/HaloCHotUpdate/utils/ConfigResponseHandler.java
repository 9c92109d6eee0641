/*
 * Handles a successful configuration response by parsing the text as JSON and passing it to
 * HttpResourceProvider.processRemoteJson. It then records the access time that throttles the
 * plugin.
 */
package com.att.halox.HaloCHotUpdate.utils;

import com.dalvarel.YesHttp.core.TextResponseHandler;

import org.json.JSONObject;

import unnamed.MultiFunctionAdapter;

final class ConfigResponseHandler extends TextResponseHandler {
	final ConfigSyncTask task;

	ConfigResponseHandler(ConfigSyncTask task) {
		super();
		this.task = task;
	}

	@Override
	public final void responseMe(String responseText) {
		ConfigSyncTask task = this.task;
		MultiFunctionAdapter.sendConcatenatedMessage("the responseMe:", responseText, HttpResourceProvider.yeslog);
		try {
			JSONObject jsonServiceResult = new JSONObject(responseText);
			HttpResourceProvider.processRemoteJson(jsonServiceResult, task.context, false);
			// processRemoteJson catches its own errors, so this runs whenever the text parses as a
			// JSON object, even if storing fell back to the local copy.
			HttpResourceProvider.updateLastAcessTimeStamp(task.context);
		} catch (Exception ex) {
			HttpResourceProvider.yeslog.error("Exception " + ex.getMessage());
			// Reached when the text is not a JSON object; the access time is not updated, so the
			// next plugin call inside the window still retries.
			HttpResourceProvider.populateJsonFromLocalCopy(task.context);
		}

	}
}
