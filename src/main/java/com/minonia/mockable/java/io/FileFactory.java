package com.minonia.mockable.java.io;

/**
 * Mockable source of files, injected where code builds java.io.File objects.
 */
public interface FileFactory {
}
