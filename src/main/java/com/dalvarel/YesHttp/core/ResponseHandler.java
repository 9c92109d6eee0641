/*
 * Consumes a response body, given its stream, its declared length and the request it answers.
 */
package com.dalvarel.YesHttp.core;

import java.io.InputStream;

public interface ResponseHandler {
	void onResponse(InputStream inputStream, long contentLength, Request request);
}
