/*
 * Immutable token-response result that adds the refresh token to the status values held by
 * CertAuthCoreResponseBean.
 */
package com.att.halox.common.beans;

public class CertOAuthTokenResponseBean extends CertAuthCoreResponseBean {

	private final String refreshToken;

	public CertOAuthTokenResponseBean(String responseCode, String responseMessage, String refreshToken, String responseText) {
		// super receives responseCode, responseMessage, responseText, skipping refreshToken, which
		// sits between them in this constructor's own parameter list.
		super(responseCode, responseMessage, responseText);

		this.refreshToken = refreshToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	@Override
	public String toString() {
		return "CertOAuthTokenResponseBean{" + "refreshToken='" + refreshToken + '\'' + '}';
	}
}
