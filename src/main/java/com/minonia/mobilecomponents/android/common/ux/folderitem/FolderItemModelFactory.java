/*
 * Implements FolderItemModel.Factory by passing each holder to FolderItemModel_Factory.get. The
 * static create wraps a new instance with ApplicationInstanceProvider.ofInstance, so callers get
 * back that provider rather than the factory itself.
 */
package com.minonia.mobilecomponents.android.common.ux.folderitem;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

public final class FolderItemModelFactory implements FolderItemModel.Factory {

  private final FolderItemModel_Factory adapter;

  FolderItemModelFactory(FolderItemModel_Factory adapter) {
    this.adapter = adapter;
  }

  public static ApplicationInstanceProvider create(FolderItemModel_Factory adapter) {
    return ApplicationInstanceProvider.ofInstance(new FolderItemModelFactory(adapter));
  }

  @Override
  public FolderItemModel create(FolderItemHolder folderItemHolder) {
    return adapter.get(folderItemHolder);
  }
}
