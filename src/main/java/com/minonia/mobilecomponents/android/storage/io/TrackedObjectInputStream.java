/*
 * An object input stream over in-memory bytes that adds a weak reference to itself to an
 * InputStreamTracker as it is built. It removes that reference when closed. closeSuper lets the
 * tracker shut it without changing the list.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.ref.WeakReference;

public final class TrackedObjectInputStream extends ObjectInputStream {

	private final InputStreamTracker tracker;

	public static final class TrackedObjectInputStreamFactory implements ObjectInputStreamFactory{
		private final InputStreamTracker tracker;

		public TrackedObjectInputStreamFactory(InputStreamTracker tracker) {
			this.tracker = tracker;
		}

		@Override
		public final TrackedObjectInputStream createStream(ByteArrayInputStream inputStream) {
			try {
				return new TrackedObjectInputStream(tracker, inputStream);
			} catch (IOException e) {
				// An IOException from reading the stream header is rethrown unchecked, because the
				// interface method declares none.
				throw new RuntimeException("Failed to create ObjectInputStream", e);
			}
		}
	}

	public TrackedObjectInputStream(InputStreamTracker inputStreamTracker, ByteArrayInputStream inputStream) throws IOException {
		// The superclass constructor reads the serialization header at once. Empty or malformed
		// input throws here, before anything is registered.
		super(inputStream);
		this.tracker = inputStreamTracker;
		synchronized (inputStreamTracker.streams) {
			inputStreamTracker.streams.add(new WeakReference<>(this));
		}
	}

	public final void closeSuper() {
		try {
			super.close();
		} catch (IOException e) {
			// ignore
		}
	}

	@Override
	public final void close() throws IOException {
		super.close();
		// Untrack runs only after the underlying close returns normally.
		tracker.untrack(this);
	}

	@Override
	protected final void finalize() throws Throwable {
		try {
			close();
		} catch (IOException io) {
			// do nothing
		}
		super.finalize();
	}
}
