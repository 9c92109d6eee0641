/*
 * Gives device authentication one fixed parameter, testParameter, which
 * HaloXCommonPlatform.EapAkaDeviceAuthentication passes to runSvcLogic.
 */
package com.att.halox.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceAuthenticationLogic extends BaseAuthsvcLogic{

	@Override
	public final void LoadParameters(final JSONObject parametersObject) {
		try {
			parametersObject.put("testParameter", "testParameter");
		} catch (JSONException exception) {
			LogUtils.e("HaloXcommonPlatform", "JSONException in DeviceAuthentication :" + exception.getMessage());
		}
	}
}
