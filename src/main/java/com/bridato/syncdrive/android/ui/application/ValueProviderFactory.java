/*
 * Dagger factory returning a fixed string for kind 0 or 1, and a new StorageMeterFragment on each
 * get for any other kind. The stored module is not read.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.features.storage.fragments.StorageMeterFragment;

public final class ValueProviderFactory implements dagger.internal.Factory {
  public final int kind;
  private final AppModule module;

  public ValueProviderFactory(AppModule module, int kind) {
    this.kind = kind;
    this.module = module;
  }

  @Override
  public final Object get() {
    switch (kind) {
      case 0:
        return "";

      case 1:
        return "SyncDrive";

      default:
        return new StorageMeterFragment();
    }
  }
}
