package com.minonia.mockable.java.io;

import java.io.File;

/**
 * Stand-in for java.io.File checks that tests can replace.
 */
public final class MockableFile implements FileFactory {

    @Override
    public File getFile(String path) {
        return new File(path);
    }

    /**
     * Whether a file or directory exists at the path.
     */
    public boolean fileExists(String path) {
        return new File(path).exists();
    }
}
