/*
 * Builds FileCreateRequest objects that mix per-call and injected arguments: callers pass
 * execInfo, the file list and error-handling parameters, while configuration and the body factory
 * come from providers. It does not implement the no-argument Factory interface, because a request
 * cannot be made without those runtime values. FileCreateRequest_Factory_Impl adapts it to
 * FileCreateRequest.Factory.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.file.create;

import com.minonia.mobilecomponents.android.dvapi.apis.file.create.body.FileCreateBody;
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.body.data.FileCreateModel;
import com.minonia.mobilecomponents.android.dvapi.apis.file.create.parameters.ErrorHandlingParameters;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable;

import java.util.List;

import javax.inject.Provider;

public final class FileCreateRequest_Factory {
  private final Provider<DvConfigurable> configurationProvider;

  private final Provider<FileCreateBody.Factory> fileCreateBodyFactoryProvider;

  public FileCreateRequest_Factory(Provider<DvConfigurable> configurationProvider,
      Provider<FileCreateBody.Factory> fileCreateBodyFactoryProvider) {
    this.configurationProvider = configurationProvider;
    this.fileCreateBodyFactoryProvider = fileCreateBodyFactoryProvider;
  }

  /**
   * Resolves both providers afresh on each call, then forwards the caller's values first and the
   * injected values last, matching the constructor's parameter order.
   */
  public FileCreateRequest get(String execInfo, List<FileCreateModel> files,
      ErrorHandlingParameters errorHandlingParameters) {
    return newInstance(execInfo, files, errorHandlingParameters, configurationProvider.get(), fileCreateBodyFactoryProvider.get());
  }

  public static FileCreateRequest_Factory create(Provider<DvConfigurable> configurationProvider,
      Provider<FileCreateBody.Factory> fileCreateBodyFactoryProvider) {
    return new FileCreateRequest_Factory(configurationProvider, fileCreateBodyFactoryProvider);
  }

  /**
   * Arguments go straight to the constructor without checks, so an empty or null file list reaches
   * FileCreateRequest as given.
   */
  public static FileCreateRequest newInstance(String execInfo, List<FileCreateModel> files,
      ErrorHandlingParameters errorHandlingParameters, DvConfigurable configuration,
      FileCreateBody.Factory bodyFactory) {
    return new FileCreateRequest(execInfo, files, errorHandlingParameters, configuration, bodyFactory);
  }
}
