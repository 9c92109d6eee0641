/*
 * A random-access file that adds a weak reference to itself to a RandomAccessFileTracker. It
 * removes that reference when closed and prunes references whose files were collected.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public final class TrackedRandomAccessFile extends RandomAccessFile {

	private final RandomAccessFileTracker tracker;

	/**
	 * Constructor
	 *
	 * @param tracker     tracker of the open files
	 * @param filePath file to open for reading and writing
	 *
	 * @throws FileNotFoundException
	 */
	public TrackedRandomAccessFile(RandomAccessFileTracker tracker, File filePath) throws FileNotFoundException{
		// Mode "rw" opens for reading and writing and creates the file if it does not exist.
		super(filePath, "rw");
		this.tracker = tracker;
		tracker.streams.add(new WeakReference<>(this));
		
	}

	@Override
	public final void close() throws IOException {
		List<WeakReference<TrackedRandomAccessFile>> streams = tracker.streams;
		Iterator<WeakReference<TrackedRandomAccessFile>> iterator = streams.iterator();
		while (iterator.hasNext()) {
			WeakReference<TrackedRandomAccessFile> ref = iterator.next();
			if (ref == null) {
				continue;
			}
			TrackedRandomAccessFile file = ref.get();
			// Once this file is removed, the break means the iterator is not used again after the
			// list has been changed directly.
			if (file != null && file == this) {
				streams.remove(ref);
				break;
			}
			if (file == null) {
				// Cleared references found before this file are removed through the iterator,
				// which keeps the walk going.
				iterator.remove();
			}
		}
		// The file is closed after the list is updated, whether or not an entry for it was found.
		super.close();
	}
	
	@Override
	protected final void finalize() throws Throwable {
		try {
			// Weak references are already cleared at finalization, so this call only prunes
			// cleared entries and closes the file.
			close();
		} catch (IOException io) {
			// do nothing
		}
		super.finalize();
	}
}
