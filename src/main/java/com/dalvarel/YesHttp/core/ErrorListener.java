/*
 * Receives failures as YesHttpError, from failed reads, file writes or empty JSON bodies.
 */
package com.dalvarel.YesHttp.core;

public interface ErrorListener {

	  void onError(YesHttpError error);

}
