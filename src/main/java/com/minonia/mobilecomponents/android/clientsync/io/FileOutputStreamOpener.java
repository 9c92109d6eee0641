package com.minonia.mobilecomponents.android.clientsync.io;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Provides a factory method to create {@link TrackedFileOutputStream}s.
 */
public interface FileOutputStreamOpener {

    /**
     * Opened streams are tracked until they are closed.
     */
    TrackedFileOutputStream open(File file) throws FileNotFoundException;
}
