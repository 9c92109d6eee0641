/*
 * Request-side HttpData that carries a target URL, form variables, an optional raw body, an
 * optional share token and a gzip-disable flag. The constructor presets the response state to 200
 * "OK", so the inherited response fields are valid before any response is recorded. Variables are
 * serialized by sorting them by key in place and then using the inherited list helpers.
 */
package com.minonia.mobilecomponents.android.dvtransfer.model;

import androidx.annotation.Nullable;

import com.minonia.android.util.Converter;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HttpRequestData extends HttpData {
	private boolean disableGzip;
	private List<HttpElement> vars = new ArrayList<HttpElement>();
	private String url;
	private String stringBody;
	private String shareToken;

	public HttpRequestData(Converter converter, @Nullable String url) {
		super(converter);
		// The URL may be null, as the annotation allows. It is stored without checks.
		this.url = url;
		setResponseCode(HttpURLConnection.HTTP_OK);
		setResponseReasonPhrase("OK");
	}

	public void addVar(String key, String value) {
		vars.add(new HttpElement(key, value));
	}

	/**
	 * value.toString() throws NullPointerException for a null Integer, so callers must pass a
	 * value.
	 */
	public void addVar(String key, Integer value) {
		addVar(key, value.toString());
	}

	public void addVar(String key, boolean value) {
		addVar(key, String.valueOf(value));
	}

	boolean isEmpty(@Nullable CharSequence str) {
		return str == null || str.length() == 0;
	}

	public boolean getDisableGzip() {
		return disableGzip;
	}

	public String getShareToken() {
		return shareToken;
	}

	public String getStringBody() {
		return stringBody;
	}

	public String getUrl() {
		return url;
	}

	public List<HttpElement> getVars() {
		return vars;
	}

	/**
	 * True only when a token has been set and is non-empty. Both null and "" count as no share
	 * auth.
	 */
	public boolean isUsingShareAuth() {
		if (isEmpty(shareToken)) {
			return false;
		} else {
			return true;
		}
	}

	public void setDisableGzip(boolean disableGzip) {
		this.disableGzip = disableGzip;
	}

	/**
	 * Stored in the field that getStringBody() returns. Setting it does not affect vars.
	 */
	public void setPostBody(String postBody) {
		stringBody = postBody;
	}

	public void setShareToken(String shareToken) {
		this.shareToken = shareToken;
	}

	/**
	 * Sorts the live vars list in place, so getVars() shows key order afterward. Collections.sort
	 * is stable, so duplicate keys keep insertion order. For example, adding b=2 then a=1 gives
	 * "a=1&b=2&".
	 */
	public String varsToString() {
		Collections.sort(vars, new VarsKeyComparator());
		return listToString(vars);
	}

	/**
	 * Also sorts vars in place. The sort runs before null entries are skipped, so every element
	 * and key must be non-null to get past the comparator.
	 */
	public String varsToStringEncoded() {
		Collections.sort(vars, new EncodedVarsKeyComparator());
		return listToStringEncoded(vars);
	}

	/**
	 * Lets callers create a request from a URL alone. HttpRequestData_Factory_Impl implements it
	 * by delegating to HttpRequestData_Factory.
	 */
	public interface Factory {
		HttpRequestData create(@Nullable String url);
	}
}
