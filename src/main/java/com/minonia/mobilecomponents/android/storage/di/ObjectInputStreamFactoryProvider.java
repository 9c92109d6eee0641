/*
 * Supplies object input stream factories by passing each get call on to
 * TrackedObjectInputStreamFactoryProvider. The module instance given to the constructor is
 * ignored, and nothing is cached between calls.
 */
package com.minonia.mobilecomponents.android.storage.di;

import com.minonia.mobilecomponents.android.storage.io.TrackedObjectInputStreamFactoryProvider;

import dagger.internal.Factory;

/**
 * This class is an internal implementation detail of Dagger.
 */
public final class ObjectInputStreamFactoryProvider implements Factory {
  private final TrackedObjectInputStreamFactoryProvider provider;

  public ObjectInputStreamFactoryProvider(ModuleMarker module, TrackedObjectInputStreamFactoryProvider provider) {
    this.provider = provider;
  }

  @Override
  public final Object get() {
    return provider.get();
  }
}
