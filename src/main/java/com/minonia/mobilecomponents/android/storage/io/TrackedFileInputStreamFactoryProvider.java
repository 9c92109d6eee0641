/*
 * Builds a new file input stream factory on each get, around whatever tracker the wrapped provider
 * returns. Factories share a tracker only if that provider returns the same instance.
 */
package com.minonia.mobilecomponents.android.storage.io;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * This class is an internal implementation detail of Dagger.
 */
public final class TrackedFileInputStreamFactoryProvider implements Factory {
  private final Provider collectionProvider;

  public TrackedFileInputStreamFactoryProvider(Provider collectionProvider) {
    this.collectionProvider = collectionProvider;
  }

  @Override
  public final Object get() {
    // The provider is untyped, so the cast fails with ClassCastException if it yields anything
    // other than an InputStreamTracker.
    InputStreamTracker collection = (InputStreamTracker) collectionProvider.get();
    return new TrackedFileInputStream.TrackedFileInputStreamFactory(collection);
  }
}
