package com.minonia.mockable.java.io;

/**
 * Empty marker type that carries no state or behaviour.
 */
public final class MockableFile implements FileFactory {
}
