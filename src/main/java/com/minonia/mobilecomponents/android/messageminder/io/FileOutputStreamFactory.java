/*
 * Contract for opening tracked file output streams, either from a File or from a path string.
 */
package com.minonia.mobilecomponents.android.messageminder.io;

import java.io.File;
import java.io.FileNotFoundException;

public interface FileOutputStreamFactory {
    TrackedFileOutputStream openFile(File file) throws FileNotFoundException;
    TrackedFileOutputStream create(String pathToFile) throws FileNotFoundException;
}
