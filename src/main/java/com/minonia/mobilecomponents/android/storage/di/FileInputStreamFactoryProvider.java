/*
 * Supplies file input stream factories by passing each get call on to
 * TrackedFileInputStreamFactoryProvider. The module instance given to the constructor is neither
 * stored nor used, so the result depends only on that provider.
 */
package com.minonia.mobilecomponents.android.storage.di;

import com.minonia.mobilecomponents.android.storage.io.TrackedFileInputStreamFactoryProvider;

import dagger.internal.Factory;

/**
 * This class is an internal implementation detail of Dagger.
 */
public final class FileInputStreamFactoryProvider implements Factory {
  private final TrackedFileInputStreamFactoryProvider collectionProvider;

  public FileInputStreamFactoryProvider(ModuleMarker moduleMarker, TrackedFileInputStreamFactoryProvider collectionProvider) {
    this.collectionProvider = collectionProvider;
  }

  @Override
  public final Object get() {
    return collectionProvider.get();
  }

}
