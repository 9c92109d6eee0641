/*
 * Immutable result of an authorization step, adding the returned code, state, token type and scope
 * to the status values held by CertAuthCoreResponseBean.
 */
package com.att.halox.common.beans;

public class CertOAuthResponseBean extends CertAuthCoreResponseBean {

	private final String code;
	private final String state;
	private final String tokenType;
	private final String scope;

	public CertOAuthResponseBean(String code, String state, String tokenType, String scope, String responseText, String responseCode, String responseMessage) {
		// The superclass receives responseCode, responseMessage, responseText in that order, while
		// this constructor takes responseText first; reordering here would mix up the status
		// values.
		super(responseCode, responseMessage, responseText);

		this.code = code;
		this.state = state;
		this.tokenType = tokenType;
		this.scope = scope;
	}

	public String getCode() {
		return code;
	}

	public String getScope() {
		return scope;
	}

	public String getState() {
		return state;
	}

	public String getTokenType() {
		return tokenType;
	}

	@Override
	public String toString() {
		// Prints only this class's four fields, not the status values held by the superclass.
		return "CertOAuthResponseBean{" + "code='" + code + '\'' + ", state='" + state + '\'' + ", tokenType='" + tokenType + '\'' + ", scope='" + scope + '\'' + '}';
	}
}
