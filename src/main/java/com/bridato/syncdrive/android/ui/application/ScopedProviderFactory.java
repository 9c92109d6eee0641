/*
 * Dagger factory that delegates to one wrapped provider, then casts and null-checks the result
 * according to kind.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.features.image.editor.di.DiChecks;
import com.minonia.android.features.logout.LogoutHelperImpl;
import com.minonia.android.features.pwa.PwaManager;
import com.minonia.android.nab.vox.VoxManager;

/**
 * Returns the wrapped provider's object after a null check. kind 0 is LogoutHelperImpl, kind 1
 * VoxManager, and anything else PwaManager.
 */
public final class ScopedProviderFactory implements dagger.internal.Factory {
  public final int kind;
  private final dagger.internal.Provider provider;

  /**
   * The module argument is not stored.
   */
  public ScopedProviderFactory(AppModule module, dagger.internal.Provider provider, int kind) {
    this.kind = kind;
    this.provider = provider;
  }

  /**
   * Each call asks the provider anew, so whether the same instance comes back depends on that
   * provider. A null result passes the cast and is caught by checkNotNull, while an object of
   * another type throws ClassCastException at the cast.
   */
  @Override
  public final Object get() {
    switch (kind) {
      case 0: {
        LogoutHelperImpl logoutHelper = (LogoutHelperImpl) provider.get();
        DiChecks.checkNotNull(logoutHelper);
        return logoutHelper;
      }
      case 1: {
        VoxManager voxManager = (VoxManager) provider.get();
        DiChecks.checkNotNull(voxManager);
        return voxManager;
      }
      default: {
        PwaManager pwaManager = (PwaManager) provider.get();
        DiChecks.checkNotNull(pwaManager);
        return pwaManager;
      }
    }
  }
}
