/*
 * Holds weak references to open random-access files, which the files add and remove themselves.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.CollectionUtils;

public final class RandomAccessFileTracker {

	List<WeakReference<TrackedRandomAccessFile>> streams;

	public RandomAccessFileTracker() {
		this.streams = CollectionUtils.newList();

	}
}
