/*
 * Builds a new object input stream factory on each get, bound to the tracker that the typed
 * provider returns at that moment.
 */
package com.minonia.mobilecomponents.android.storage.io;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * This class is an internal implementation detail of Dagger.
 */
public final class TrackedObjectInputStreamFactoryProvider implements Factory {
  private final Provider<InputStreamTracker> provider;

  public TrackedObjectInputStreamFactoryProvider(Provider<InputStreamTracker> provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    InputStreamTracker tracker = provider.get();
    return new TrackedObjectInputStream.TrackedObjectInputStreamFactory(tracker);
  }
}
