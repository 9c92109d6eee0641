/*
 * Holds the inputs of an authorization-code token request and builds its form-encoded body once,
 * in the constructor. The body carries grant_type, client_id, client_secret, code (from
 * authZ_code) and redirect_uri, plus code_verifier when one is given. Setters change single fields
 * without rebuilding postData.
 */
package com.att.halox.common.beans;

import com.att.halox.common.X509CertUtils.WebServiceTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CertOAuthInfoBean extends BaseRequest {

	private String clientId;
	private String clientSecret;
	/**
	 * Sent in the body under the key "code".
	 */
	private String authZ_code;
	private String redirect_uri;
	private String grant_type;
	private String alias;
	private String postData;
	private WebServiceTask.AUTH_TYPE auth_type;
	private String userAgentValue;
	private String code_verifier;

	public CertOAuthInfoBean(String alias, String grant_type, String clientId, String clientSecret, String redirect_uri, String authZ_code, String code_verifier, WebServiceTask.AUTH_TYPE auth_type,
			String userAgentValue) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.redirect_uri = redirect_uri;
		this.authZ_code = authZ_code;
		this.grant_type = grant_type;
		this.alias = alias;
		// Only a null code_verifier leaves the parameter out. An empty string still appends
		// "&code_verifier=" with an empty value, while null for any other argument is encoded as
		// the text "null".
		this.code_verifier = code_verifier;
		this.auth_type = auth_type;
		this.userAgentValue = userAgentValue;

		// code_verifier is appended only when present. Values are URL encoded.
		postData = "grant_type=" + formEncode(grant_type) + "&client_id=" + formEncode(clientId) + "&client_secret=" + formEncode(clientSecret) + "&code=" + formEncode(authZ_code)
				+ "&redirect_uri=" + formEncode(redirect_uri) + (code_verifier != null ? "&code_verifier=" + formEncode(code_verifier) : "");
	}

	/**
	 * Same form encoding as in the refresh-token bean: a space becomes "+" and "/" becomes "%2F".
	 * String.valueOf turns null into "null" before encoding.
	 */
	private static String formEncode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getAlias() {
		return alias;
	}

	public String getAuthZ_code() {
		return authZ_code;
	}

	public WebServiceTask.AUTH_TYPE getAuth_type() {
		return auth_type;
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	/**
	 * Null when none was given to the constructor or setter; in the first case postData has no
	 * code_verifier parameter.
	 */
	public String getCodeVerifier() {
		return code_verifier;
	}

	public String getGrant_type() {
		return grant_type;
	}

	public String getPostData() {
		return postData;
	}

	public String getRedirect_uri() {
		return redirect_uri;
	}

	public String getUserAgentValue() {
		return userAgentValue;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setAuthZ_code(String authZ_code) {
		this.authZ_code = authZ_code;
	}

	public void setAuth_type(WebServiceTask.AUTH_TYPE auth_type) {
		this.auth_type = auth_type;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	/**
	 * Does not add or remove the code_verifier parameter in the postData already built.
	 */
	public void setCodeVerifier(String code_verifier) {
		this.code_verifier = code_verifier;
	}

	public void setGrant_type(String grant_type) {
		this.grant_type = grant_type;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public void setRedirect_uri(String redirect_uri) {
		this.redirect_uri = redirect_uri;
	}

	public void setUserAgentValue(String userAgentValue) {
		this.userAgentValue = userAgentValue;
	}

	@Override
	public String toString() {
		// Unlike postData, this prints code_verifier even when it is null, as
		// "code_verifier=null".
		return "CertOAuthInfoBean{" + "clientId=" + clientId + ", clientSecret=" + clientSecret + ", authZ_code=" + authZ_code + ", redirect_uri=" + redirect_uri + ", grant_type=" + grant_type
				+ ", alias=" + alias + ", postData=" + postData + ",code_verifier=" + code_verifier + '}';
	}
}
