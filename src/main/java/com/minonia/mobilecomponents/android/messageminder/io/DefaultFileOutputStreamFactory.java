/*
 * Opens file output streams that register themselves in one OpenStreamRegistry. Both openFile and
 * create build a TrackedFileOutputStream around the registry given at construction, so every
 * stream opened here shares a single tracking list.
 */
package com.minonia.mobilecomponents.android.messageminder.io;

import java.io.File;
import java.io.FileNotFoundException;

public final class DefaultFileOutputStreamFactory implements FileOutputStreamFactory {
    private final OpenStreamRegistry registry;

    public DefaultFileOutputStreamFactory(OpenStreamRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final TrackedFileOutputStream openFile(File file) throws FileNotFoundException {
        return new TrackedFileOutputStream(registry, file);
    }

    @Override
    public final TrackedFileOutputStream create(String pathToFile) throws FileNotFoundException {
        return new TrackedFileOutputStream(registry, pathToFile);
    }
}
