/*
 * Dagger factory whose create returns one shared instance, built on first access through the
 * nested holder class, while each get builds a new FlashbackPhotoSelector.
 */
package com.minonia.android.features.flashbacks;

import dagger.internal.Factory;

public final class FlashbackPhotoSelector_Factory implements Factory<FlashbackPhotoSelector> {

  private static final class InstanceHolder {
    private static final FlashbackPhotoSelector_Factory INSTANCE = new FlashbackPhotoSelector_Factory();
  }

  public static FlashbackPhotoSelector_Factory create() {
        return InstanceHolder.INSTANCE;
    }

  @Override
  public FlashbackPhotoSelector get() {
    return new FlashbackPhotoSelector();
  }
}
