/*
 * Opens tracked file output streams against the one tracker given at construction, so each stream
 * is registered. A FileNotFoundException from opening reaches the caller.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.File;
import java.io.FileNotFoundException;

public final class TrackedFileOutputStreamFactoryImpl implements TrackedFileOutputStreamFactory {

	private final OutputStreamTracker tracker;

	public TrackedFileOutputStreamFactoryImpl(OutputStreamTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final TrackedFileOutputStream open(File file) throws FileNotFoundException {
		return new TrackedFileOutputStream(tracker, file);
	}

	@Override
	public final TrackedFileOutputStream openTruncated(File file) throws FileNotFoundException {
		// The 0 only selects the constructor that passes append as false; its value is not read.
		return new TrackedFileOutputStream(tracker, file, 0);
	}

	@Override
	public final TrackedFileOutputStream create(String name) throws FileNotFoundException {
		return new TrackedFileOutputStream(tracker, name);
	}
}
