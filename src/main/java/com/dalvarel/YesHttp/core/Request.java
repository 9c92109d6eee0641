/*
 * Holds the fixed settings of one HTTP request: method, URL, response handler, error listener,
 * logger and priority. They are set once in the constructor and read through final getters. The
 * raw headers map stays mutable and is read by subclasses when they write the body. Each subclass
 * supplies the ConnectionConfigurer that adjusts the URLConnection.
 */
package com.dalvarel.YesHttp.core;

import java.net.URLConnection;
import java.util.HashMap;

public abstract class Request {
	private final HttpMethod method;

	/**
	 * Raw map that the body writers treat as String keys to String values, casting each entry as
	 * they read it.
	 */
	protected HashMap headers = new HashMap();

	protected HashMap params = new HashMap();

	private final String url;

	private final ResponseHandler responseHandler;

	private final ErrorListener errorListener;

	private final RequestLogger logger;

	private final short priority;

	public Request(HttpMethod method, String url,
			ResponseHandler responseHandler, ErrorListener errorListener,
			RequestLogger logger, short priority) {
		super();
		this.method = method;
		this.url = url;
		this.responseHandler = responseHandler;
		this.errorListener = errorListener;
		this.logger = logger;
		this.priority = priority;

	}

	public final ErrorListener getErrorListener() {
		return errorListener;
	}

	public abstract ConnectionConfigurer getConfigurer();

	public final RequestLogger getLogger() {
		return logger;
	}

	public final short getPriority() {
		return priority;
	}

	public final ResponseHandler getResponseHandler() {
		return responseHandler;
	}

	public final HttpMethod getMethod() {
		return method;
	}

	public final String getUrl() {
		return url;
	}

	public interface ConnectionConfigurer {
		void configure(URLConnection connection);

	}

	public interface RequestLogger {
		void trace(String msg);

		void debug(String msg);

		void warn(String msg);

		void error(String msg);

		void info(String msg);
	}
}
