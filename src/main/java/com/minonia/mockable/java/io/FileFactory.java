package com.minonia.mockable.java.io;

import java.io.File;

/**
 * Mockable source of files, injected where code builds java.io.File objects.
 */
public interface FileFactory {

    /**
     * The file at the path.
     */
    File getFile(String path);
}
