/*
 * Each open creates a TrackedFileOutputStream that adds itself to the shared registry and removes
 * itself on close, so streams from openers built with one registry land in one list.
 */
package com.minonia.mobilecomponents.android.clientsync.io;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Creates {@link TrackedFileOutputStream}s and registers them with the {@link OutputStreamRegistry}.
 */
public final class RegistryFileOutputStreamOpener implements FileOutputStreamOpener {
    private final OutputStreamRegistry registry;

    public RegistryFileOutputStreamOpener(OutputStreamRegistry registry) {
        this.registry = registry;
    }

    @Override
    public final TrackedFileOutputStream open(File file) throws FileNotFoundException {
        return new TrackedFileOutputStream(registry, file);
    }
}
