/*
 * Keeps weak references to open input streams so they can all be closed at once. Every access
 * holds the lock on the streams list, and the tracked stream classes take the same lock when they
 * register. A stream removes itself through untrack when it is closed. closeAll shuts each stream
 * that is still reachable and empties the list.
 */
package com.minonia.mobilecomponents.android.storage.io;

import com.minonia.android.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.CollectionUtils;

public final class InputStreamTracker {

	private final Logger2 logger;

	/**
	 * Package-private so tracked streams can add themselves. Weak references let a stream that is
	 * no longer referenced be collected while it is still listed.
	 */
	final List<WeakReference<InputStream>> streams;

	public InputStreamTracker(Logger2 logger) {
		this.logger = logger;
		streams = CollectionUtils.newList();
	}

	public final void untrack(InputStream inputStream) {
		synchronized (streams) {
			for (int i = 0; i < streams.size(); i++) {
				try {
					WeakReference<InputStream> ref = streams.get(i);
					if (ref == null) {
						continue;
					}
					InputStream in = ref.get();

					if (in != null && in == inputStream) {
						streams.remove(ref);
						return;
					} else if (in == null) {
						streams.remove(ref);
						// Stepping back one index after a removal stops the next entry, which
						// slides into this slot, from being skipped. For [A, cleared, B], removing
						// index 1 moves B to index 1, and B is checked next.
						i--;
						continue;
					}
				} catch (Exception ex) {
					// A failure on one entry is logged and the walk goes on with the next entry.
					logger.error("u", ex.getMessage(), ex);
				}
			}
		}
	}

	public final void closeAll() {
		synchronized (streams) {
			for (int i = 0; i < streams.size(); i++) {
				try {
					WeakReference<InputStream> ref = streams.get(i);
					if (ref == null) {
						continue;
					}
					InputStream in = ref.get();
					if (in != null) {
						try {
							// Tracked types close through closeSuper because their own close calls
							// untrack, which would remove entries mid-loop and upset the index
							// arithmetic below.
							if (in instanceof TrackedFileInputStream) {
								((TrackedFileInputStream) in).closeSuper();
							} else if (in instanceof TrackedObjectInputStream) {
								((TrackedObjectInputStream) in).closeSuper();
							} else {
								in.close();
							}
						} catch (IOException e) {
							logger.error("u", e.getMessage(), e);
						}
					}
					// Each non-null entry is dropped whether its stream was still alive or already
					// collected, so the list ends with only any null entries.
					streams.remove(ref);
					i--;
				} catch (Exception ex) {
					logger.error("u", ex.getMessage(), ex);
				}
			}
		}
	}
}
