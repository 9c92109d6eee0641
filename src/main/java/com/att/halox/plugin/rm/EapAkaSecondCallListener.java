/*
 * Handles the server's answer to the second EAP-AKA call and delivers its result. It takes
 * aka-token from the objects of a JSON array reply and reaches the shared EapAkaLogic through the
 * first call listener to find where to send it. That is the plugin callback's listener if one is
 * set, else a broadcast guarded by the permission below. A token is delivered only when the
 * requested action is DELIVERY_EAP_AKA_TOKEN. An empty token or a reply that is not an array is
 * sent the same two ways as an error message.
 */
package com.att.halox.plugin.rm;

import android.content.Intent;

import com.att.halox.plugin.core.Action;
import com.att.halox.plugin.rm.json.JsonArray;
import com.att.halox.plugin.rm.json.JsonObject;
import com.att.halox.plugin.rm.json.JsonValue;
import com.att.halox.plugin.utils.LogUtil;

final class EapAkaSecondCallListener implements INetResponse {

     private static final String EAP_AKA_BRC_PERMISSION = "com.att.csoiam.mobilekey.permission.ICCA";


     /**
      * Kept only to reach its logic field, the EapAkaLogic state from the first call.
      */
     final EapAkaFirstCallListener firstCallListener;

     EapAkaSecondCallListener(final EapAkaFirstCallListener firstCallListener) {
    	super();
    	this.firstCallListener = firstCallListener;
    }

	@Override
	public final void response(INetRequest netReq, JsonValue result) {
		LogUtil.LogMe("here is the response from EPAKAAuthNSecondCall:"
				+ result.toString());

		if (result instanceof JsonArray) {
			JsonArray json = (JsonArray) result;
			String responseCode = "";
			String message_id = "";
			String aka_token = "";
			// As in the first listener, each JsonObject overwrites the values, so the last
			// object's aka-token is the one used.
			for (int i = 0; i < json.size(); i++) {
				JsonValue value = json.get(i);
				if (value instanceof JsonObject) {
					JsonObject dt = (JsonObject) value;
					responseCode = dt.getNum("response-code") + "";
					message_id = dt.getNum("message-id") + "";
					aka_token = dt.getString("aka-token");

				}
			}

			LogUtil.LogMe("here is the response_code:" + responseCode);
			LogUtil.LogMe("here is the message_id:" + message_id);
			LogUtil.LogMe("here is the aka-token:" + aka_token);

			// "".equals(null) is false, so a null token reaches the null check and goes to the
			// error branch too.
			if (!"".equals(aka_token) && aka_token != null) {
				// With any other action a non-empty token produces no callback and no broadcast.
				if (firstCallListener.logic.parameter.getAction() == Action.DELIVERY_EAP_AKA_TOKEN) {
					LogUtil.LogMe("delivery aka-token:" + aka_token);
								
					if(firstCallListener.logic.parameter.getPluginCallBack() != null && firstCallListener.logic.parameter.getPluginCallBack().loadListener() != null) {
						LogUtil.LogMe("PluginCallBack is available, delivery aka-response PluginCallBack A!");
						firstCallListener.logic.parameter.getPluginCallBack().loadListener().onResponse(aka_token );
					} else {
						LogUtil.LogMe("PluginCallBack is unavailable, delivery aka-response PluginCallBack A!");
					Intent intent = new Intent(
							"com.att.csoiam.mobilekey.ATS_TOKEN_EAP_AKA_TOKEN");
					intent.putExtra("aka_token", aka_token);
					 
					firstCallListener.logic.mContext.sendBroadcast(intent, EAP_AKA_BRC_PERMISSION);
					}
				}
			} else {
				LogUtil.LogMe("aka-token is null give up!");
				if(firstCallListener.logic.parameter.getPluginCallBack() != null && firstCallListener.logic.parameter.getPluginCallBack().loadListener() != null) {
					LogUtil.LogMe("PluginCallBack is available, delivery aka-response PluginCallBack!");
					// Callback errors carry the "aka_error_start:" prefix; the broadcast form
					// below puts the same text, without the prefix, under the error_msg extra.
					String errorMsg =   "aka_error_start:" +  result.toString() + ",testFlagA, aka_token is empty,invalid response-code and invalid message-id,please try later!";
	 				firstCallListener.logic.parameter.getPluginCallBack().loadListener().onResponse(errorMsg);
				} else {
					
					LogUtil.LogMe("PluginCallBack is null, delivery aka-response by sendBroadcast!");
					
					Intent intent = new Intent(
							"com.att.csoiam.mobilekey.ATS_TOKEN_EAP_AKA_TOKEN");
					intent.putExtra(
							"error_msg",
							result.toString()
									+ ",testFlagA, aka_token is empty,invalid response-code and invalid message-id,please try later!");
					firstCallListener.logic.mContext.sendBroadcast(intent, EAP_AKA_BRC_PERMISSION);
					
				}
			}

		} else {
			
			
			if(firstCallListener.logic.parameter.getPluginCallBack() != null && firstCallListener.logic.parameter.getPluginCallBack().loadListener() != null) {
				LogUtil.LogMe("PluginCallBack is available, delivery aka-response PluginCallBack B!");
				String errorMsg =   "aka_error_start:" +  result.toString() + " "+"testFlagB,response is not a JsonArray"; 
 				firstCallListener.logic.parameter.getPluginCallBack().loadListener().onResponse(errorMsg);
			} else {
				LogUtil.LogMe("PluginCallBack is unavailable, delivery aka-response PluginCallBack B!");
				Intent intent = new Intent(
						"com.att.csoiam.mobilekey.ATS_TOKEN_EAP_AKA_TOKEN");
				intent.putExtra("error_msg",result.toString() + " "+"testFlagB,response is not a JsonArray");
				firstCallListener.logic.mContext.sendBroadcast(intent, EAP_AKA_BRC_PERMISSION); 
			} 
		}
	}

}
