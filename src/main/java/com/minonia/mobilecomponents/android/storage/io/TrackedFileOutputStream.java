/*
 * A file output stream that adds a weak reference to itself to an OutputStreamTracker as it is
 * built. It removes that reference when closed. closeSuper lets the tracker shut it without
 * changing the list.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public final class TrackedFileOutputStream extends FileOutputStream {

	private final OutputStreamTracker tracker;

	public TrackedFileOutputStream(OutputStreamTracker tracker, File file) throws FileNotFoundException {
		// Registration follows the open, so a file that cannot be opened leaves nothing in the
		// tracker.
		super(file);
		this.tracker = tracker;
		synchronized (tracker.streams) {
			tracker.streams.add(new WeakReference<>(this));
		}
	}

	public TrackedFileOutputStream(OutputStreamTracker tracker, String name) throws FileNotFoundException {
		super(name);
		this.tracker = tracker;
		synchronized (tracker.streams) {
			tracker.streams.add(new WeakReference<>(this));
		}
	}

	public TrackedFileOutputStream(OutputStreamTracker tracker, File file, int unused) throws FileNotFoundException {
		// The int argument is ignored. Append is passed as false, so the file is written from the
		// start.
		super(file, false);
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
		// Untracking before closing means the entry is already gone even if the underlying close
		// throws.
		tracker.untrack(this);
		super.close();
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
