/*
 * Supplies defaults that subclasses may override: no response code listener, 90000 for both
 * connect and read timeouts, gzip off, and empty hooks for headers, params and response headers.
 */
package com.dalvarel.YesHttp.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseRequest extends Request implements BodyWriter {

	public ResponseCodeListener getResponseCodeListener() {
		return null;
	}

	public int getConnectTimeout() {
		return 90000;
	}

	public void addHeaders(HashMap headers) {
	}

	/**
	 * Hook handed a map to fill; StringRequest passes its headers map here before encoding that
	 * map as the body.
	 */
	public void addParams(HashMap params) {

	}

	public int getReadTimeout() {
		return 90000;
	}

	public void onResponseHeaders(final Map<String, List<String>> headers) {
	}

	public boolean isGzipEnabled() {
		return false;
	}

	public BaseRequest(HttpMethod method, String url,
			ResponseHandler responseHandler, ErrorListener errorListener,
			RequestLogger logger, short priority) {
		super(method, url, responseHandler, errorListener, logger, priority);

	}

}
