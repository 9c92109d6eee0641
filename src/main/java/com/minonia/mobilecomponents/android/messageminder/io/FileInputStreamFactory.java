/*
 * Opens plain, untracked FileInputStreams by path. A missing or unreadable file raises
 * FileNotFoundException to the caller.
 */
package com.minonia.mobilecomponents.android.messageminder.io;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public final class FileInputStreamFactory implements InputStreamFactory {
    @Override
    public final FileInputStream create(String pathToFile) throws FileNotFoundException {
        return new FileInputStream(pathToFile);
    }
}
