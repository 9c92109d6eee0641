/*
 * Receives the connection with its HTTP response code; BaseRequest supplies none by default.
 */
package com.dalvarel.YesHttp.core;

import java.net.URLConnection;

public interface ResponseCodeListener {

	void onResponseCode(URLConnection connection, int responseCode);

}
