/*
 * Supplies the user ID and password from an AaidPwdAuthsvcRequestBean as the parameters of the
 * password sign-in logic. HaloXCommonPlatform.XID_PassWordAuthentication creates it and then calls
 * runSvcLogic.
 */
package com.att.halox.common.utils;

import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;

import org.json.JSONException;
import org.json.JSONObject;

final class AaidPassWordAuthLogic extends BaseAuthsvcLogic {
	private final AaidPwdAuthsvcRequestBean requestBean;

	AaidPassWordAuthLogic(final AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean) {
		this.requestBean = aaidPwdAuthsvcRequestBean;
	}



	@Override
	public final void LoadParameters(final JSONObject parametersObject) {
		try {
			parametersObject.put("userID", requestBean.getUserID());
			parametersObject.put("password", requestBean.getPassword());
		} catch (JSONException exception) {
			// A JSON failure is only logged. The caller sees no error, and the object may lack one
			// or both keys.
			LogUtils.e("JSONException", exception.getMessage());
		}
	}
}
