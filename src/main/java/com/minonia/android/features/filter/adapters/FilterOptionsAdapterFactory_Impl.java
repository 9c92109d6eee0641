/*
 * Implements the adapter factory interface by forwarding each create call to
 * FilterAdapterProviders.createFilterAdapter with the same arrays. createProvider wraps one new
 * instance in an ApplicationInstanceProvider through ofInstance.
 */
package com.minonia.android.features.filter.adapters;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class FilterOptionsAdapterFactory_Impl implements FilterOptionsAdapter.FilterOptionsAdapterFactory {
  private final FilterAdapterProviders delegateFactory;

  FilterOptionsAdapterFactory_Impl(FilterAdapterProviders delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public final FilterOptionsAdapter create(String[] options, int[] mapping) {
    return delegateFactory.createFilterAdapter(options, mapping);
  }

  public static ApplicationInstanceProvider createProvider(FilterAdapterProviders delegateFactory) {
    return ApplicationInstanceProvider.ofInstance(new FilterOptionsAdapterFactory_Impl(delegateFactory));
  }
}
