/*
 * Creates FileApiBrowser instances from shared browser parameters and a factory for file-create
 * requests. get pulls one value from each provider per call and hands them to newInstance, which
 * calls the constructor with params first, then the request factory. create and newInstance let
 * callers build the factory or an instance without going through get.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.file;

import com.minonia.mobilecomponents.android.dvapi.apis.base.data.BaseBrowserParams;
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.FileCreateRequest;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileApiBrowser_Factory implements Factory<FileApiBrowser> {
  private final Provider<BaseBrowserParams> paramsProvider;

  /**
   * Supplies the assisted factory the browser uses to build FileCreateRequest objects from
   * per-call arguments.
   */
  private final Provider<FileCreateRequest.Factory> fileCreateRequestFactoryProvider;

  public FileApiBrowser_Factory(Provider<BaseBrowserParams> paramsProvider,
      Provider<FileCreateRequest.Factory> fileCreateRequestFactoryProvider) {
    this.paramsProvider = paramsProvider;
    this.fileCreateRequestFactoryProvider = fileCreateRequestFactoryProvider;
  }

  @Override
  public FileApiBrowser get() {
    return newInstance(paramsProvider.get(), fileCreateRequestFactoryProvider.get());
  }

  public static FileApiBrowser_Factory create(Provider<BaseBrowserParams> paramsProvider,
      Provider<FileCreateRequest.Factory> fileCreateRequestFactoryProvider) {
    return new FileApiBrowser_Factory(paramsProvider, fileCreateRequestFactoryProvider);
  }

  public static FileApiBrowser newInstance(BaseBrowserParams params,
      FileCreateRequest.Factory fileCreateRequestFactory) {
    return new FileApiBrowser(params, fileCreateRequestFactory);
  }
}
