/*
 * Factory whose get returns the ProviderSwitch's value cast to ViewModelFactory. The cast runs on
 * every call, so a value of any other type throws ClassCastException at that point.
 */
package com.minonia.mobilecomponents.android.common.ux.di;

import com.bridato.syncdrive.android.model.util.sync.clientsync.ProviderSwitch;
import com.minonia.mobilecomponents.android.common.ux.viewmodel.ViewModelFactory;

import dagger.internal.Factory;

public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {

  private final ProviderSwitch provider;

  public ViewModelFactoryProvider(UxModule module, ProviderSwitch provider) {
    this.provider = provider;
  }

  @Override
  public ViewModelFactory get() {
    return (ViewModelFactory) provider.get();
  }
}
