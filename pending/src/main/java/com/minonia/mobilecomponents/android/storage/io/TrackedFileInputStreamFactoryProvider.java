package com.minonia.mobilecomponents.android.storage.io;

import dagger.internal.d;
import dagger.internal.f;

/**
 * This class is an internal implementation detail of Dagger.
 */
public final class TrackedFileInputStreamFactoryProvider implements d {
  private final f collectionProvider;

  public TrackedFileInputStreamFactoryProvider(f collectionProvider) {
    this.collectionProvider = collectionProvider;
  }

  @Override
  public final Object get() {
    // A fresh factory is built on every call, bound to the tracker supplied at that moment.
    InputStreamTracker collection = (InputStreamTracker) collectionProvider.get();
    return new TrackedFileInputStream.TrackedFileInputStreamFactory(collection);
  }
}
