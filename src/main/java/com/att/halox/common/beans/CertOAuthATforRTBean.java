/*
 * Holds the inputs of a refresh-token request and turns them, once in the constructor, into a
 * form-encoded body in postData. The body's parameter order is grant_type, client_id,
 * client_secret, refresh_token, redirect_uri. Getters and setters cover each field, but the
 * setters leave postData as built, so a changed refresh_token does not reach getPostData unless
 * setPostData is also called.
 */
package com.att.halox.common.beans;

import com.att.halox.common.X509CertUtils.WebServiceTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CertOAuthATforRTBean extends BaseRequest {

	private String clientId;
	private String clientSecret;
	private String refresh_token;
	private String redirect_uri;
	private String grant_type;
	private String alias;
	private String postData;
	/**
	 * auth_type and userAgentValue are stored for the caller but are not part of postData.
	 */
	private WebServiceTask.AUTH_TYPE auth_type;
	private String userAgentValue;

	public CertOAuthATforRTBean(String alias, String grant_type, String clientId, String clientSecret, String redirect_uri, String refresh_token, WebServiceTask.AUTH_TYPE auth_type,
			String userAgentValue) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.redirect_uri = redirect_uri;
		this.refresh_token = refresh_token;
		this.grant_type = grant_type;
		this.alias = alias;
		this.auth_type = auth_type;
		this.userAgentValue = userAgentValue;

		// Form body with URL-encoded values; null arguments appear as the text "null". Changing
		// fields through the setters later does not rebuild it.
		postData = "grant_type=" + formEncode(grant_type) + "&client_id=" + formEncode(clientId) + "&client_secret=" + formEncode(clientSecret) + "&refresh_token=" + formEncode(refresh_token) + "&redirect_uri=" + formEncode(redirect_uri);
	}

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

	public WebServiceTask.AUTH_TYPE getAuth_type() {
		return auth_type;
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientSecret() {
		return clientSecret;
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

	public String getRefresh_token() {
		return refresh_token;
	}

	public String getUserAgentValue() {
		return userAgentValue;
	}

	public void setAlias(String alias) {
		this.alias = alias;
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

	public void setGrant_type(String grant_type) {
		this.grant_type = grant_type;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public void setRedirect_uri(String redirect_uri) {
		this.redirect_uri = redirect_uri;
	}

	public void setRefresh_token(String refresh_token) {
		this.refresh_token = refresh_token;
	}

	public void setUserAgentValue(String userAgentValue) {
		this.userAgentValue = userAgentValue;
	}

	@Override
	public String toString() {
		// Fields are printed as stored, without quotes; auth_type and userAgentValue are not
		// included.
		return "CertOAuthATforRTBean{" + "clientId=" + clientId + ", clientSecret=" + clientSecret + ", refresh_token=" + refresh_token + ", redirect_uri=" + redirect_uri + ", grant_type="
				+ grant_type + ", alias=" + alias + ", postData=" + postData + '}';
	}
}
