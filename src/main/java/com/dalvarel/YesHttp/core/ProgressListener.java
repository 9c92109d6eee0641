/*
 * Receives progress as bytes saved over content length, so 512 of 1024 gives 0.5.
 */
package com.dalvarel.YesHttp.core;

public interface ProgressListener {
	void onProgress(float progress);
}
