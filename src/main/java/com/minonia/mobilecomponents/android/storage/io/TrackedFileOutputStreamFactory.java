/*
 * Contract for opening files for writing through a tracker. A file either keeps its current open
 * mode or is truncated; a stream can also be opened by path name.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.File;
import java.io.FileNotFoundException;

public interface TrackedFileOutputStreamFactory {

	TrackedFileOutputStream open(File file) throws FileNotFoundException;

	TrackedFileOutputStream openTruncated(File file) throws FileNotFoundException;

	TrackedFileOutputStream create(String name) throws FileNotFoundException;
}
