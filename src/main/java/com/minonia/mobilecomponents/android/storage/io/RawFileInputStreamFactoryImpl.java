/*
 * Opens files directly as plain input streams that no tracker knows about.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class RawFileInputStreamFactoryImpl implements RawFileInputStreamFactory {
	@Override
	public final FileInputStream openStream(File file) throws FileNotFoundException {
		return new FileInputStream(file);
	}
}
