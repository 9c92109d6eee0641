/*
 * Single entry point for opening tracked output streams by File or by path, and plain input
 * streams by path.
 */
package com.minonia.mobilecomponents.android.messageminder.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public interface StreamFactory {
    TrackedFileOutputStream openFileOutputStream(File file) throws FileNotFoundException;
    TrackedFileOutputStream openOutputStream(String pathToFile) throws FileNotFoundException;
    FileInputStream openInputStream(String pathToFile) throws FileNotFoundException;
}
