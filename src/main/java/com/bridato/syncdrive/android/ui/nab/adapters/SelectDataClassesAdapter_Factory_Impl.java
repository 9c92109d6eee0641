/*
 * Implements SelectDataClassesAdapter.Factory by forwarding each create call to
 * SelectDataClassesAdapter_Factory.get. The two static helpers each build one such implementation
 * and hand it to ApplicationInstanceProvider.ofInstance, typed as either a javax or a
 * dagger.internal Provider.
 */
package com.bridato.syncdrive.android.ui.nab.adapters;

import android.view.LayoutInflater;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.nab.model.DataClassesInterfaces;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SelectDataClassesAdapter_Factory_Impl implements SelectDataClassesAdapter.Factory {
  private final SelectDataClassesAdapter_Factory delegateFactory;

  SelectDataClassesAdapter_Factory_Impl(SelectDataClassesAdapter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SelectDataClassesAdapter create(DataClassesInterfaces dataclassesInterfaces,
      LayoutInflater inflater) {
    return delegateFactory.get(dataclassesInterfaces, inflater);
  }

  // Each call builds a new implementation around the given delegate factory.
  public static Provider<SelectDataClassesAdapter.Factory> create(
      SelectDataClassesAdapter_Factory delegateFactory) {
    return ApplicationInstanceProvider.ofInstance((SelectDataClassesAdapter.Factory) new SelectDataClassesAdapter_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SelectDataClassesAdapter.Factory> createFactoryProvider(
      SelectDataClassesAdapter_Factory delegateFactory) {
    return ApplicationInstanceProvider.ofInstance((SelectDataClassesAdapter.Factory) new SelectDataClassesAdapter_Factory_Impl(delegateFactory));
  }
}
