/*
 * Closes every stream held by the input and output trackers in one call. Random-access files are
 * held by a separate tracker and are not touched here.
 */
package com.minonia.mobilecomponents.android.storage.io;

import com.minonia.android.util.Logger2;

public final class StreamCollectionCloser {
	private final Logger2 logger;
	private final InputStreamTracker inputStreams;
	private final OutputStreamTracker outputStreams;

	public StreamCollectionCloser(Logger2 logger,
								  InputStreamTracker inputStreams,
								  OutputStreamTracker outputStreams) {
		this.logger = logger;
		this.inputStreams = inputStreams;
		this.outputStreams = outputStreams;
	}

	public final void closeAndRemove() {
		logger.debug("StreamInputCollection.closeAndRemove()", "closing");
		// Inputs are closed before outputs. Each closeAll logs its own close failures, so a
		// failure in the first does not stop the second.
		inputStreams.closeAll();

		logger.debug("StreamOutputCollection().closeAndRemove()", "closing");
		outputStreams.closeAll();
	}
}
