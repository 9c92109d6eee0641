/*
 * Implements FolderItemViewModel.Factory on top of CapsylComponentFactory: create forwards each
 * model to createFolderItemViewModel. The static create builds one instance and wraps it with
 * ApplicationInstanceProvider.ofInstance, so callers receive a provider that holds that single
 * factory.
 */
package com.minonia.mobilecomponents.android.common.ux.folderitem;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.android.features.uxrefreshia.capsyl.CapsylComponentFactory;

public final class FolderItemViewModelProvider implements FolderItemViewModel.Factory {

  private final CapsylComponentFactory adapter;

  FolderItemViewModelProvider(CapsylComponentFactory adapter) {
    this.adapter = adapter;
  }

  public static ApplicationInstanceProvider create(CapsylComponentFactory adapter) {
    return ApplicationInstanceProvider.ofInstance(new FolderItemViewModelProvider(adapter));
  }

  @Override
  public FolderItemViewModel create(FolderItemModel folderItemModel) {
    return adapter.createFolderItemViewModel(folderItemModel);
  }
}
