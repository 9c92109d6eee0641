package com.att.halox.common.utils;

import android.content.Context;

import com.att.halox.common.beans.BaseRequest;
import com.att.halox.common.conf.CCLanguage;
import com.att.halox.common.core.AuthsvcRequestListener;
import com.att.halox.common.oauth.OAuthContext;
import com.dalvarel.MyConveyor.util.TextHtmlTasks;
import com.dalvarel.itool.StringUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON body of an auth service request and hands the request to TextHtmlTasks.
 */
public abstract class BaseAuthsvcLogic {
	/**
	 * Kept for the life of the instance; each runSvcLogic call builds its body in a new object, so
	 * keys placed by earlier calls on the same object are not sent again.
	 */
	private final JSONObject jSONObject = new JSONObject();

	public abstract void LoadParameters(JSONObject aJSONObject);

	public void runSvcLogic(Context context, OAuthContext.LOGIC_PART part, BaseRequest request,
			AuthsvcRequestListener listener, Map<String, String> headers) {
		JSONObject jSONObject = new JSONObject();
		// Subclass parameters go in first, so any request field below with the same key overwrites
		// them.
		LoadParameters(jSONObject);
		try {
			if (request.getEapToken() != null)
				jSONObject.put("eapToken", request.getEapToken());
			if (request.getMspToken() != null)
				jSONObject.put("mspToken", request.getMspToken());
			if (request.getDeviceMake() != null)
				jSONObject.put("deviceMake", request.getDeviceMake());
			if (request.getDeviceModel() != null)
				jSONObject.put("deviceModel", request.getDeviceModel());
			if (request.getDeviceType() != null)
				jSONObject.put("deviceType", request.getDeviceType());
			if (request.getDeviceIdentifier() != null)
				jSONObject.put("deviceIdentifier", request.getDeviceIdentifier());
			if (request.getDeviceOS() != null)
				jSONObject.put("deviceOS", request.getDeviceOS());
			if (request.getDeviceOSVersion() != null)
				jSONObject.put("deviceOSVersion", request.getDeviceOSVersion());
			if (request.getPushToken() != null)
				jSONObject.put("pushToken", request.getPushToken());
			if (request.getMkUUID() != null)
				jSONObject.put("mkUUID", request.getMkUUID());
			if (request.getMkVersion() != null)
				jSONObject.put("mkVersion", request.getMkVersion());
			if (request.getMkSDKVersion() != null)
				jSONObject.put("mkSDKVersion", request.getMkSDKVersion());
			// The bean keeps the language by its constant name; it is sent as its getValue() string.
			if (request.getMkLanguage() != null)
				jSONObject.put("mkLanguage", CCLanguage.valueOf(request.getMkLanguage()).getValue());
			if (request.getMcc() != null)
				jSONObject.put("mcc", request.getMcc());
			if (request.getMnc() != null)
				jSONObject.put("mnc", request.getMnc());
			
			// Extra post data is applied last, so it overrides any same-named field set above.
			// getExtraPostData must not return null.
			Map<String,String> map_extrapostdata = request.getExtraPostData();
			if(!map_extrapostdata.isEmpty()){
				for(String key : map_extrapostdata.keySet()){
					// Entries with an empty key or an empty value are skipped rather than sent as
					// blank fields.
					if(StringUtils.isEmpty(key))
						continue;
					String value = map_extrapostdata.get(key);
					
					if(StringUtils.isEmpty(value))
						continue;
					
					jSONObject.put(key, value);
				}
			}

		} catch (JSONException e) {
			// A JSONException skips the remaining fields, but the request is still registered with
			// whatever was built so far.
			LogUtils.e("JSONException in runSvcLogic", e.getMessage());
		}
		if (null == jSONObject) {
			throw new IllegalArgumentException("parameter is null in AuthsvcLogic!");
		}
		TextHtmlTasks.register(new AuthsvcRequestSender(request, part, listener, jSONObject, headers));
	}

}
