/*
 * Handles the server's answer to the first EAP-AKA call. When the answer is a JSON array it reads
 * the challenge from its objects and turns it into SIM input with EapAkaLogic.buildAkaChallenge.
 * It then asks the SIM through getIccAuthN, stores the result in the shared logic object, and
 * starts the second call with an EapAkaSecondCallListener that points back here. Each failure
 * (empty challenge, no SIM answer, or a reply that is not an array) goes to the plugin callback's
 * listener. When there is none, it goes out as a broadcast that only receivers holding the
 * permission below can get.
 */
package com.att.halox.plugin.rm;

import android.content.Intent;
import android.telephony.TelephonyManager;

import com.att.halox.plugin.core.EakAkaUtil;
import com.att.halox.plugin.rm.json.JsonArray;
import com.att.halox.plugin.rm.json.JsonObject;
import com.att.halox.plugin.rm.json.JsonValue;
import com.att.halox.plugin.utils.LogUtil;

final class EapAkaFirstCallListener implements INetResponse {

     /**
      * Passed as the receiver permission to sendBroadcast, so receivers without it do not get the
      * error or token intents.
      */
     private static final String EAP_AKA_BRC_PERMISSION = "com.att.csoiam.mobilekey.permission.ICCA";

     /**
      * The shared state: the listeners read parameter, context, IMSI and device id from it, and
      * write response_authentication into it.
      */
     final EapAkaLogic logic;
     EapAkaFirstCallListener(final EapAkaLogic logic) {
     	 super();
     	 this.logic = logic;
     }
	@Override
	public final void response(INetRequest netReq, JsonValue result) {
		LogUtil.LogMe("here is the response from EPAKAAuthNFirstCall:" + result.toJsonString());
		
		if (result instanceof JsonArray) {
			JsonArray json = (JsonArray) result;
			String responseCode = "";
			String message_id = "";
			String aka_challenge = "";
			// Each JsonObject in the array overwrites the three values, so with several objects
			// the last one wins; only aka_challenge decides what happens next, the other two are
			// only logged.
			for (int i = 0; i < json.size(); i++) {
				JsonValue value = json.get(i);
				if (value instanceof JsonObject) {
					JsonObject dt = (JsonObject) value;
					responseCode = dt.getNum("response-code") + "";
					message_id = dt.getNum("message-id") + "";
					aka_challenge = dt.getString("aka-challenge");

				}
			}
			
			LogUtil.LogMe("here is the response_code:" + responseCode);
			LogUtil.LogMe("here is the message_id:" + message_id);
			LogUtil.LogMe("here is the aka_challenge:" + aka_challenge); 
			
			/* check if aka_challenge value is availale or not*/
			if (aka_challenge == null || "".equals(aka_challenge)) {
				LogUtil.LogMe("invalid aka_challenge value!give up");
				// With a plugin listener the error goes there and the method returns; the
				// broadcast is sent only when there is none.
				if (logic.parameter.getPluginCallBack() != null && logic.parameter.getPluginCallBack().loadListener() != null) {
					logic.parameter.getPluginCallBack().loadListener().onResponse("aka_error_start:invalid aka_challenge.aka_challenge is null," + result.toJsonString());
					return;
				}
				Intent intent = new Intent(
						"com.att.csoiam.mobilekey.ATS_TOKEN_EAP_AKA_TOKEN");
				intent.putExtra(
						"error_msg",
						"invalid aka_challenge.aka_challenge is null,"
								+ result.toJsonString());
				logic.mContext.sendBroadcast(intent, EAP_AKA_BRC_PERMISSION); 
				return;
			}
			
			
	    	// buildAkaChallenge returns null when the decoded challenge is shorter than 48 bytes;
	    	// getIccAuthN then returns null for that null data, so such a challenge ends in the
	    	// branch below.
	    	final String new_challenge_base64 = logic.buildAkaChallenge(aka_challenge);
	    	 
			final String _imsi = EakAkaUtil.buildImsiEap(logic.subscriberId_IMSI);
			logic.response_authentication = logic.getIccAuthN(_imsi,new_challenge_base64,TelephonyManager.AUTHTYPE_EAP_AKA,TelephonyManager.APPTYPE_USIM);
			 
			// This path reports the error through the plugin callback, or a broadcast without one.
			if (logic.response_authentication == null) {
				LogUtil
						.LogMe("invalid response_authentication value or the mobile OS does not support EAP-AKA !give up");
				String authErrorMsg = "invalid response_authentication value or the mobile OS does not support EAP-AKA," + result.toJsonString();
				if (logic.parameter.getPluginCallBack() != null && logic.parameter.getPluginCallBack().loadListener() != null) {
					logic.parameter.getPluginCallBack().loadListener().onResponse("aka_error_start:" + authErrorMsg);
				} else {
					Intent intent = new Intent("com.att.csoiam.mobilekey.ATS_TOKEN_EAP_AKA_TOKEN");
					intent.putExtra("error_msg", authErrorMsg);
					logic.mContext.sendBroadcast(intent, EAP_AKA_BRC_PERMISSION);
				}
				return;
			}

			LogUtil.LogMe("the final ses response_authentication value is:"
					+ logic.response_authentication);

			HttpRequestProvider.EPAKAAuthNSecondCall(this.logic.parameter.getEnv(),this.logic.mContext,
					new EapAkaSecondCallListener(EapAkaFirstCallListener.this),logic.subscriberId_IMSI, logic.uuid_deviceid,logic.response_authentication);

		} else {
			LogUtil.LogMe("delivery error_msg:" + result.toJsonString());

 
			
			if(logic.parameter.getPluginCallBack() != null && logic.parameter.getPluginCallBack().loadListener() != null) {
				LogUtil.LogMe("PluginCallBack is available, delivery aka-response PluginCallBack C!");
			
				String errorMsg =   "aka_error_start:" +  result.toJsonString() + " "+"testFlagC,response is not a JsonArray in First Call!"; 
 				logic.parameter.getPluginCallBack().loadListener().onResponse(errorMsg);
			} else {
			
				LogUtil.LogMe("PluginCallBack is unavailable, delivery aka-response PluginCallBack C!");
				Intent intent = new Intent("com.att.csoiam.mobilekey.ATS_TOKEN_EAP_AKA_TOKEN");
				intent.putExtra("error_msg",result.toJsonString() + " "+"testFlagC,response is not a JsonArray in First Call!");
				logic.mContext.sendBroadcast(intent, EAP_AKA_BRC_PERMISSION);	
			} 
			
		} //result is json or not
		
	}

}
