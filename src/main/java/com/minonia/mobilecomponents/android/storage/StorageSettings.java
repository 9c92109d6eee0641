package com.minonia.mobilecomponents.android.storage;

/**
 * The storage settings the storage helper is built with.
 */
public interface StorageSettings {
}
