/*
 * Shared HTTP message state: headers to add, header names to remove, a response code and a reason
 * phrase. Subclasses get two helpers that flatten HttpElement lists into key=value& text, one raw
 * and one with null entries skipped and spaces escaped. The getters return the live lists, so
 * callers can change them directly.
 */
package com.minonia.mobilecomponents.android.dvtransfer.model;

import com.minonia.android.util.Converter;

import java.util.ArrayList;
import java.util.List;

public abstract class HttpData {
	private final Converter converter;
	private List<HttpElement> headers = new ArrayList<HttpElement>();
	private List<String> headersToRemove = new ArrayList<String>();
	private int responseCode;
	private String responseReasonPhrase = "";

	protected HttpData(Converter converter) {
		this.converter = converter;
	}

	public void addHttpHeader(String key, String value) {
		headers.add(new HttpElement(key, value));
	}

	/**
	 * Returns the backing list itself, so edits by the caller change this object's headers.
	 */
	public List<HttpElement> getHeaders() {
		return headers;
	}

	public List<String> getHeadersToRemove() {
		return headersToRemove;
	}

	public int getResponseCode() {
		return responseCode;
	}

	public String getResponseReasonPhrase() {
		return responseReasonPhrase;
	}

	/**
	 * Every entry, including the last, is followed by '&'. For example, (a,1),(b,2) gives
	 * "a=1&b=2&", and an empty list gives "". A null key or value is written as the text "null".
	 */
	protected String listToString(List<HttpElement> list) {
		StringBuilder stringBuilder = new StringBuilder();
		for (HttpElement element : list) {
			stringBuilder.append(element.getKey());
			stringBuilder.append("=");
			stringBuilder.append(element.getValue());
			stringBuilder.append("&");
		}

		return stringBuilder.toString();
	}

	protected String listToStringEncoded(List<HttpElement> list) {
		StringBuilder stringBuilder = new StringBuilder();
		for (HttpElement element : list) {
			// Null elements, and entries whose key or value is null, are dropped, so they never
			// produce "null" text.
			if ((element == null) || (element.getKey() == null) ||(element.getValue() == null)) {
				continue;
			}
			// only spaces are percent-encoded
			stringBuilder.append((element.getKey() + "="
					+ element.getValue() + "&").replace(" ", "%20"));
		}

		return stringBuilder.toString();
	}

	/**
	 * Only records the name. Entries already in headers are left in place, so a header can appear
	 * in both lists.
	 */
	public void removeHeader(String key) {
		headersToRemove.add(key);
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	public void setResponseReasonPhrase(String responseReasonPhrase) {
		this.responseReasonPhrase = responseReasonPhrase;
	}
}
