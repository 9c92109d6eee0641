/*
 * Supplies a TabbedViewModelFactory by calling get on the DescriptionVisitorFactory passed in and
 * casting the result. A result of any other type throws ClassCastException. Of the constructor
 * arguments, only the DescriptionVisitorFactory is stored.
 */
package com.minonia.android.di;

import com.bridato.syncdrive.android.ui.description.visitor.util.DescriptionVisitorFactory;
import com.minonia.android.features.uxrefreshia.capsyl.uxcapabilities.TabbedViewModelFactory;

import dagger.internal.Factory;

public final class TabbedModelFactory implements Factory {
  private final DescriptionVisitorFactory uxCapabilitiesSource;

  public TabbedModelFactory(UxRefreshModule uxRefreshModule, DescriptionVisitorFactory uxCapabilitiesSource) {
    this.uxCapabilitiesSource = uxCapabilitiesSource;
  }

  @Override
  public final Object get() {
    return (TabbedViewModelFactory) this.uxCapabilitiesSource.get();
  }
}
