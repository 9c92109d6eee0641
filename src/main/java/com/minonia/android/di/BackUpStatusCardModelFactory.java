/*
 * Supplies a BackUpStatusCardViewModelFactory by calling get on the AppServiceFactory given at
 * construction and casting the result, so a result of any other type throws ClassCastException.
 */
package com.minonia.android.di;

import com.bridato.syncdrive.android.model.manager.AppServiceFactory;
import com.minonia.android.features.uxrefreshia.capsyl.models.BackUpStatusCardViewModelFactory;

import dagger.internal.Factory;

public final class BackUpStatusCardModelFactory implements Factory {
  private final AppServiceFactory modelManagerProvider;

  public BackUpStatusCardModelFactory(UxRefreshModule uxRefreshModule, AppServiceFactory modelManager) {
    this.modelManagerProvider = modelManager;
  }

  @Override
  public final Object get() {
    return (BackUpStatusCardViewModelFactory) this.modelManagerProvider.get();
  }
}
