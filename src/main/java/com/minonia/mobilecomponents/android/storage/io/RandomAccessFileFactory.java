/*
 * Contract for opening a file for random read and write access with tracking.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.File;
import java.io.FileNotFoundException;

public interface RandomAccessFileFactory {

	TrackedRandomAccessFile createStream(File file) throws FileNotFoundException;
}
