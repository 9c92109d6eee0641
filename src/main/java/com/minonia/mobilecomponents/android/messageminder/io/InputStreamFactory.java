/*
 * Contract for opening a FileInputStream from a path string.
 */
package com.minonia.mobilecomponents.android.messageminder.io;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public interface InputStreamFactory {
    FileInputStream create(String pathToFile) throws FileNotFoundException;
}
