/*
 * Contract for opening a plain, untracked file input stream.
 */
package com.minonia.mobilecomponents.android.storage.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public interface RawFileInputStreamFactory {
    FileInputStream openStream(File file) throws FileNotFoundException;
}
