/*
 * Keeps weak references to open output streams, guarded by the lock on the streams list, so they
 * can be closed together. Streams drop themselves through untrack on close. closeAll closes every
 * live stream and clears the list.
 */
package com.minonia.mobilecomponents.android.storage.io;

import com.minonia.android.util.Logger2;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.CollectionUtils;

public final class OutputStreamTracker  {

	private final Logger2 logger;

	/**
	 * Package-private so tracked output streams can add themselves under the same lock.
	 */
	final List<WeakReference<OutputStream>> streams;

	public OutputStreamTracker(Logger2 logger) {
		this.logger = logger;
		streams = CollectionUtils.newList();
	}

	public final void untrack(OutputStream outputStream) {
		synchronized (streams) {
			for (int i = 0; i < streams.size(); i++) {
				WeakReference<OutputStream> ref = streams.get(i);
				if (ref == null) {
					continue;
				}
				OutputStream out = ref.get();

				if (out != null && out == outputStream) {
					streams.remove(ref);
					return;
				} else if (out == null) {
					streams.remove(ref);
					// The step back keeps the entry that moves into this index from being skipped
					// after a cleared reference is removed.
					i--;
				}
			}
		}

	}

	public final void closeAll() {
		synchronized (streams) {
			// Only an IOException from closing is caught and logged. Any other exception leaves
			// the loop.
			for (int i = 0; i < streams.size(); i++) {
				WeakReference<OutputStream> ref = streams.get(i);
				if (ref == null) {
					continue;
				}
				OutputStream out = ref.get();
				if (out != null) {
					try {
						// closeSuper closes the tracked types without calling untrack, so this
						// list is not changed by anything other than the removal below.
						if (out instanceof TrackedFileOutputStream) {
							((TrackedFileOutputStream) out).closeSuper();
						} else if (out instanceof TrackedObjectOutputStream) {
							((TrackedObjectOutputStream) out).closeSuper();
						} else {
							out.close();
						}
					} catch (IOException e) {
						logger.error("v", "Failed to close", e);
					}
				}
				streams.remove(ref);
				i--;
			}
		}
	}
}
