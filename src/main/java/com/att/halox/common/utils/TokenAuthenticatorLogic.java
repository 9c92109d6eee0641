package com.att.halox.common.utils;

import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenAuthenticatorLogic extends BaseAuthsvcLogic {

	private final AaidPwdAuthsvcRequestBean requestBean;
	private final String refreshToken;
	private final String atsToken;

	TokenAuthenticatorLogic(final AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean, final String refreshToken1, final String atsToken1) {
		this.requestBean = aaidPwdAuthsvcRequestBean;
		this.refreshToken = refreshToken1;
		this.atsToken = atsToken1;
	}

	@Override
	public final void LoadParameters(final JSONObject parametersObject) {
		final AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean = requestBean;
		final String mRefreshToken = refreshToken;
		final String atsToken1 = atsToken;
		try {
			// Empty values are left out completely instead of being sent as empty strings.
			if (! com.dalvarel.itool.StringUtils.isEmpty(aaidPwdAuthsvcRequestBean.getClient_id())) {
				parametersObject.put("clientID", aaidPwdAuthsvcRequestBean.getClient_id());
			}
			if (! com.dalvarel.itool.StringUtils.isEmpty(mRefreshToken)) {
				parametersObject.put("refreshToken", mRefreshToken);
			}
			if (! com.dalvarel.itool.StringUtils.isEmpty(atsToken1)) {
				parametersObject.put("atsToken", atsToken1);
			}
		} catch (JSONException exception) {
			LogUtils.e("JSONException in loadCodebyTokenauthenticator", exception.getMessage());
		}
	}
}
