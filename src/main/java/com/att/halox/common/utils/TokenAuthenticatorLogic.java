/*
 * Builds the parameters for token-authenticator sign-in from the bean's client ID, a refresh token
 * and an ATS token. HaloXCommonPlatform.loadCodebyTokenauthenticator sets the policy and response
 * mode on the bean and then runs this logic.
 */
package com.att.halox.common.utils;

import com.att.halox.common.beans.AaidPwdAuthsvcRequestBean;

import org.json.JSONException;
import org.json.JSONObject;

final class TokenAuthenticatorLogic extends BaseAuthsvcLogic {

	private final AaidPwdAuthsvcRequestBean requestBean;
	private final String refreshToken;
	private final String atsToken;

	TokenAuthenticatorLogic(final AaidPwdAuthsvcRequestBean aaidPwdAuthsvcRequestBean, final String refreshToken, final String atsToken) {
		this.requestBean = aaidPwdAuthsvcRequestBean;
		this.refreshToken = refreshToken;
		this.atsToken = atsToken;
	}

	@Override
	public final void LoadParameters(final JSONObject parametersObject) {
		try {
			// Each value is added only when it is non-empty, so a missing token leaves its key out
			// rather than sending an empty string.
			if (! com.dalvarel.itool.StringUtils.isEmpty(requestBean.getClient_id())) {
				parametersObject.put("clientID", requestBean.getClient_id());
			}
			if (! com.dalvarel.itool.StringUtils.isEmpty(refreshToken)) {
				parametersObject.put("refreshToken", refreshToken);
			}
			if (! com.dalvarel.itool.StringUtils.isEmpty(atsToken)) {
				parametersObject.put("atsToken", atsToken);
			}
		} catch (JSONException exception) {
			LogUtils.e("JSONException in loadCodebyTokenauthenticator", exception.getMessage());
		}
	}
}
