package com.minonia.mobilecomponents.android.storage.io;

/**
 * The storage file factory that MiscProviderFactory3 binds (case 5). Its callers only create it;
 * no member of it is used yet.
 */
public final class StorageFileFactory {
}
