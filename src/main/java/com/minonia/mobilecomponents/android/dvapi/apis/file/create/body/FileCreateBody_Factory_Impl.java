/*
 * Exposes FileCreateBody_Factory through the FileCreateBody.Factory interface: create passes the
 * file list to the delegate's get and returns the new body. Both static methods wrap a fresh
 * adapter with ApplicationInstanceProvider.ofInstance, one typed as a javax.inject Provider and
 * one as a dagger.internal Provider.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.file.create.body;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.body.data.FileCreateModel;

import java.util.List;

import javax.inject.Provider;

public final class FileCreateBody_Factory_Impl implements FileCreateBody.Factory {
  private final FileCreateBody_Factory delegateFactory;

  /**
   * Package-private, so code outside the package obtains adapters only through the static methods.
   */
  FileCreateBody_Factory_Impl(FileCreateBody_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FileCreateBody create(List<FileCreateModel> files) {
    return delegateFactory.get(files);
  }

  public static Provider<FileCreateBody.Factory> create(FileCreateBody_Factory delegateFactory) {
    return ApplicationInstanceProvider.ofInstance(new FileCreateBody_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<FileCreateBody.Factory> createFactoryProvider(
      FileCreateBody_Factory delegateFactory) {
    return ApplicationInstanceProvider.ofInstance(new FileCreateBody_Factory_Impl(delegateFactory));
  }
}
