/*
 * Sends a request whose body is JSON, written as UTF-8 and gzip-compressed when isGzipEnabled is
 * true. The body comes from getJsonBody. When that is null or empty, the headers map is turned
 * into a flat object of string values instead. If that map is empty too, the error listener is
 * told and nothing is written. Only POST and PUT write a body, and the configurer sets the JSON
 * Content-Type header for those same methods.
 */
package com.dalvarel.YesHttp.core;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

public abstract class JsonRequest extends BaseRequest {

	private GZIPOutputStream gzipOutputStream;

	public abstract String getJsonBody();

	/**
	 * A request with a text handler is always sent as PUT with priority 1; the other constructor
	 * sends POST with the given priority.
	 */
	public JsonRequest(String url, TextResponseHandler textResponseHandler,
			ErrorListener errorListener, RequestLogger requestLogger) {
		super(HttpMethod.PUT, url, textResponseHandler, errorListener,
				requestLogger, (short) 1);
	}

	public JsonRequest(String url, ResponseHandler jsonResponseHandler,
			ErrorListener errorListener, RequestLogger requestLogger,
			short priority) {
		super(HttpMethod.POST, url, jsonResponseHandler, errorListener,
				requestLogger, priority);
	}

	@Override
	public final void writeBody(OutputStream pos) {
		try {
			if ((HttpMethod.POST.equals(getMethod()))
					|| (HttpMethod.PUT.equals(getMethod()))) {

				String jsonBody = getJsonBody();

				if (jsonBody != null && jsonBody.length() > 0) {

					if (getLogger() != null) {
						getLogger().info(
								"the post data in  JsonRequest is:"
										+ jsonBody);

					}

					// Closing the gzip stream finishes the compressed data and, as
					// GZIPOutputStream does, also closes the underlying output stream.
					if (isGzipEnabled()) {
						gzipOutputStream = new GZIPOutputStream(pos);
						gzipOutputStream.write(jsonBody.getBytes("UTF-8"));
						gzipOutputStream.flush();
						gzipOutputStream.close();

					} else {

						pos.write(jsonBody.getBytes("UTF-8"));

					}

				} else {
					if (headers == null || headers.isEmpty()) {

						if (getLogger() != null) {
							getLogger().info(
									"Params are null in Method.POST about JsonRequest,post body output give up ...");

						}

						getErrorListener()
								.onError(
										new YesHttpError(
												"JsonBodyBuilder() is returnning null value or getParams()returning the null parameters!"));

					} else {
						// Builds a flat JSON object of string values, e.g. {"a":"1","b":"2"}; keys
						// and values are escaped.
						StringBuilder ps = new StringBuilder();
						ps.append("{");
						Iterator<?> itHeaders = headers.keySet().iterator();
						while (itHeaders.hasNext()) {
							String next = (String) itHeaders.next();

							// Entries with null values are left out, so {a=1, b=null} gives
							// {"a":"1"}. If every value is null, only "{" is in the builder,
							// nothing is deleted and the body is {}.
							if ((String) headers.get(next) != null) {
								ps.append(JSONObject.quote(next));
								ps.append(":");
								ps.append(JSONObject.quote((String) headers.get(next)));
								ps.append(",");
							}

						}

						// Drops the trailing comma, if any was written.
						if (ps.length() > 1) {
							ps.deleteCharAt(ps.length() - 1);
						}
						ps.append("}");

						if (getLogger() != null) {
							getLogger().info(
									"the post data in  JsonRequestA is:"
											+ ps.toString());

						}

						if (isGzipEnabled()) {
							gzipOutputStream = new GZIPOutputStream(pos);
							gzipOutputStream
									.write(ps.toString().getBytes("UTF-8"));
							gzipOutputStream.flush();
							gzipOutputStream.close();

						} else {
							pos.write(ps.toString().getBytes("UTF-8"));

						}

					}

				}

			} else {

				if (getLogger() != null) {
					getLogger().info(
							("not post data not put in JsonRequest =====xx"));

				}
			}

		} catch (IOException e) {

			// Write failures are only logged; the error listener is not called, and the exception
			// does not reach the caller.
			if (getLogger() != null) {
				getLogger().warn("Exception in StringRequest write:"
						+ e.getMessage());

			}
		}
	}

	private final ConnectionConfigurer configurer = new ConnectionConfigurer() {
		@Override
		public final void configure(URLConnection connection) {
			// Content-Type is set only for the methods that write a body, the same check writeBody
			// makes.
			if ((HttpMethod.POST.equals(getMethod()))
					|| (HttpMethod.PUT.equals(getMethod()))) {
				connection.setRequestProperty("Content-Type", "application/json");

			} else {

				if (getLogger() != null) {
					getLogger().info(
							("not post data not put in JsonRequest ====="));

				}
			}
		}
	};

	@Override
	public final ConnectionConfigurer getConfigurer() {
		return configurer;
	}

}
