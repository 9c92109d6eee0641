/*
 * Adapts FileCreateRequest_Factory to the FileCreateRequest.Factory interface, so code that asks
 * for that interface gets an object whose create forwards its three arguments to the delegate's
 * get. The static methods wrap a new adapter with ApplicationInstanceProvider.ofInstance. They
 * differ only in returning a javax.inject or a dagger.internal Provider type.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.file.create;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.body.data.FileCreateModel;
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.parameters.ErrorHandlingParameters;

import java.util.List;

import javax.inject.Provider;

public final class FileCreateRequest_Factory_Impl implements FileCreateRequest.Factory {
  private final FileCreateRequest_Factory delegateFactory;

  FileCreateRequest_Factory_Impl(FileCreateRequest_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public FileCreateRequest create(String execInfo, List<FileCreateModel> files,
      ErrorHandlingParameters params) {
    return delegateFactory.get(execInfo, files, params);
  }

  /**
   * Each call builds a separate adapter, though all adapters built from one delegate share it.
   */
  public static Provider<FileCreateRequest.Factory> create(FileCreateRequest_Factory delegateFactory) {
    return ApplicationInstanceProvider.ofInstance(new FileCreateRequest_Factory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<FileCreateRequest.Factory> createFactoryProvider(
      FileCreateRequest_Factory delegateFactory) {
    return ApplicationInstanceProvider.ofInstance(new FileCreateRequest_Factory_Impl(delegateFactory));
  }
}
