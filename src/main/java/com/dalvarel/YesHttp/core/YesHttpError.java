package com.dalvarel.YesHttp.core;

/**
 * A failed request: the message carries the error body or the cause's text.
 */
public class YesHttpError extends Exception {

	public YesHttpError(String message) {
		super(message);
	}

}
