package com.minonia.mobilecomponents.android.clientsync.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * Provides a factory method to open {@link java.io.FileInputStream}s.
 */
public interface FileStreamOpener {

    /**
     * Lets callers replace how input streams are opened, for example in tests.
     */
    FileInputStream open(File file) throws FileNotFoundException;
}
