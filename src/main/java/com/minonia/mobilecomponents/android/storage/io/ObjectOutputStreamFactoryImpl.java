/*
 * Builds object output streams over in-memory buffers and registers each one with the one tracker
 * given at construction.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class ObjectOutputStreamFactoryImpl implements ObjectOutputStreamFactory {

	private final OutputStreamTracker tracker;

	public ObjectOutputStreamFactoryImpl(OutputStreamTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final TrackedObjectOutputStream createStream(ByteArrayOutputStream byteOut) throws IOException {
		// Registration happens inside the constructor. An IOException from writing the stream
		// header passes to the caller.
		return new TrackedObjectOutputStream(tracker, byteOut);
	}
}
