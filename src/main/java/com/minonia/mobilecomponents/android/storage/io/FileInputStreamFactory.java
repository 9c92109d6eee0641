/*
 * Contract for opening a file as a read stream that a tracker can later close.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.File;

public interface FileInputStreamFactory {
	TrackedFileInputStream createStream(File file);
}
