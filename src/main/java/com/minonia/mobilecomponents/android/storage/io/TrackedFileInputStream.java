/*
 * A file input stream that can be registered with an InputStreamTracker. The nested factory opens
 * it, sets its tracker and adds a weak reference under the list lock. Closing it removes the
 * entry. closeSuper lets the tracker shut it without changing the list.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

public final class TrackedFileInputStream extends FileInputStream {
	/**
	 * Stays null for streams built directly with the constructor rather than through the factory.
	 */
	InputStreamTracker collection;

	/**
	 * Only true for streams made by the factory, so close calls untrack only when a tracker is
	 * set.
	 */
	protected boolean tracked;

	public static final class TrackedFileInputStreamFactory implements FileInputStreamFactory {
		private final InputStreamTracker collection;

		public TrackedFileInputStreamFactory(InputStreamTracker collection) {
			this.collection = collection;
		}

		@Override
		public final TrackedFileInputStream createStream(File file) {
			try {
				TrackedFileInputStream trackedFileInputStream = new TrackedFileInputStream(file);
				trackedFileInputStream.collection = collection;
				synchronized (collection.streams) {
					collection.streams.add(new WeakReference<>(trackedFileInputStream));
				}
				// mark stream as tracked
				trackedFileInputStream.tracked = true;

				return trackedFileInputStream;
			} catch (FileNotFoundException e) {
				// A missing or unreadable file becomes an unchecked exception, matching the
				// interface method, which declares none.
				throw new RuntimeException("Failed to create CustomFileInputStream", e);
			}
		}
	}

	public TrackedFileInputStream(File file) throws FileNotFoundException {
		super(file);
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

		if (tracked) {
			collection.untrack(this);
			// Clearing the flag means a repeat close, or the one made from finalize, does not
			// untrack again.
			tracked = false;
		}
	}

	@Override
	protected final void finalize() throws Throwable {
		try {
			// Weak references are cleared before finalization, so untrack cannot match this stream
			// here. It only prunes cleared entries.
			close();
		} catch (IOException io) {
			// do nothing
		}
		super.finalize();
	}
}
