/*
 * Dagger factory whose get delegates to the wrapped provider and casts the result to
 * BackUpStatusViewModelFactory, throwing ClassCastException if it is another type. The module
 * argument is not kept.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.features.capsyl.onboarding.OnboardingCoordinatorFactory;
import com.minonia.android.features.uxrefreshia.screens.homescreen.viewmodel.BackUpStatusViewModelFactory;

public final class HomeScreenViewModelFactory implements dagger.internal.Factory {
  private final OnboardingCoordinatorFactory viewModelProvider;

  public HomeScreenViewModelFactory(
      AppModule module, OnboardingCoordinatorFactory viewModelProvider) {
    this.viewModelProvider = viewModelProvider;
  }

  @Override
  public final Object get() {
    return (BackUpStatusViewModelFactory) viewModelProvider.get();
  }
}
