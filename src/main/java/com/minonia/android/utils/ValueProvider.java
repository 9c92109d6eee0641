package com.minonia.android.utils;

/**
 * Interface for getting a simple value, abstracting where it comes from.
 */
public interface ValueProvider {
    /**
     * Returns the current value from whatever source backs it.
     */
    String getValue();
}
