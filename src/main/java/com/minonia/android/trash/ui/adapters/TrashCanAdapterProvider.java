/*
 * Adapts TrashCanAdapterFactory to the TrashItemAdapter.AdapterFactory interface: create forwards
 * its inflater to createAdapter, and the static create wraps a new adapter provider through
 * ApplicationInstanceProvider.ofInstance for injection.
 */
package com.minonia.android.trash.ui.adapters;

import android.view.LayoutInflater;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class TrashCanAdapterProvider implements TrashItemAdapter.AdapterFactory {
  private final TrashCanAdapterFactory factory;

  TrashCanAdapterProvider(TrashCanAdapterFactory factory) {
    this.factory = factory;
  }

  public static ApplicationInstanceProvider create(TrashCanAdapterFactory factory) {
    return ApplicationInstanceProvider.ofInstance(new TrashCanAdapterProvider(factory));
  }

  @Override
  public TrashItemAdapter create(LayoutInflater layoutInflater) {
    return factory.createAdapter(
            layoutInflater
    );
  }
}
