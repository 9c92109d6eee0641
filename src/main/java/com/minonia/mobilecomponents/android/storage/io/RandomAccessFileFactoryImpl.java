/*
 * Opens random-access files bound to the one tracker given at construction. A
 * FileNotFoundException from opening reaches the caller.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.File;
import java.io.FileNotFoundException;

public final class RandomAccessFileFactoryImpl implements RandomAccessFileFactory {

	private final RandomAccessFileTracker tracker;


	public RandomAccessFileFactoryImpl(RandomAccessFileTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public final TrackedRandomAccessFile createStream(File file) throws FileNotFoundException {
		return new TrackedRandomAccessFile(tracker, file);
	}
}
