package com.minonia.mobilecomponents.android.common.ux.folderitem;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.filter.adapters.FilterAdapterProviders;

/**
 * Turns each holder into a model by handing it to the filter adapter providers.
 */
public final class FolderItemModelFactory implements FolderItemModel.Factory {

  private final FilterAdapterProviders adapter;

  FolderItemModelFactory(FilterAdapterProviders adapter) {
    this.adapter = adapter;
  }

  /**
   * Wraps a new factory in an instance provider, so every call builds a separate factory.
   */
  public static ApplicationInstanceProvider create(FilterAdapterProviders adapter) {
    return ApplicationInstanceProvider.ofInstance(new FolderItemModelFactory(adapter));
  }

  @Override
  public FolderItemModel create(FolderItemHolder folderItemHolder) {
    return adapter.createFolderItem(folderItemHolder);
  }
}
