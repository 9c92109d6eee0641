/*
 * Supplies the user ID and mkPIN from an XID_PinAuthsvcRequestBean as the parameters of PIN
 * sign-in, run by HaloXCommonPlatform.XID_PinAuthentication.
 */
package com.att.halox.common.utils;

import com.att.halox.common.beans.XID_PinAuthsvcRequestBean;

import org.json.JSONException;
import org.json.JSONObject;

final class XidPinAuthLogic extends BaseAuthsvcLogic {
	private final XID_PinAuthsvcRequestBean requestBean;

	XidPinAuthLogic(final XID_PinAuthsvcRequestBean xidPinAuthsvcRequestBean) {
		this.requestBean = xidPinAuthsvcRequestBean;
	}

	@Override
	public final void LoadParameters(final JSONObject parametersObject) {
		try {
			parametersObject.put("userID", requestBean.getUserID());
			parametersObject.put("mkPIN", requestBean.getMkPIN());
		} catch (JSONException exception) {
			// A JSON failure is only logged. The caller sees no error, and the object may be
			// missing keys.
			LogUtils.e("JSONException in XIDPinAuthentication", exception.getMessage());
		}

	}


}
