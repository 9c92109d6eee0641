package com.minonia.mobilecomponents.android.clientsync.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * A {@link FileStreamOpener} that delegates stream creation to the {@link java.io.FileInputStream}
 * constructor.
 */
public final class DefaultFileStreamOpener implements FileStreamOpener {
    @Override
    public final FileInputStream open(File file) throws FileNotFoundException {
        // Throws FileNotFoundException if the file is missing, is a directory or cannot be read.
        return new FileInputStream(file);
    }
}
