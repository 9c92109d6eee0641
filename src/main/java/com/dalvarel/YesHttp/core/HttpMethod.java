package com.dalvarel.YesHttp.core;

/**
 * Request methods; the value is the name passed to the connection.
 */
public enum HttpMethod {
	GET("GET"), POST("POST"), PUT("PUT");

	private final String value;

	HttpMethod(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
