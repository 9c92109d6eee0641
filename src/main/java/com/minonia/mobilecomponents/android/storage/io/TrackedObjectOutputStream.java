/*
 * An object output stream over an in-memory buffer. It adds a weak reference to itself to an
 * OutputStreamTracker as it is built and removes it when closed. closeSuper lets the tracker shut
 * it without changing the list.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;

public final class TrackedObjectOutputStream extends ObjectOutputStream {

	private final OutputStreamTracker tracker;

	public TrackedObjectOutputStream(OutputStreamTracker tracker, ByteArrayOutputStream byteOut) throws IOException {
		// The superclass constructor writes the stream header to the buffer, and an IOException
		// there stops registration.
		super(byteOut);
		this.tracker = tracker;
		synchronized (tracker.streams) {
			tracker.streams.add(new WeakReference<>(this));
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
		// Untrack runs only after the underlying close returns normally.
		super.close();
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
