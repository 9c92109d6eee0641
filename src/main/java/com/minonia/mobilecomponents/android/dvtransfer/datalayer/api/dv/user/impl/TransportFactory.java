/*
 * Builds a new ResumableUploader for each UploadFileTask from a fixed set of injected providers.
 * The logger, thread utilities, request body factory, input stream factory and feature checker are
 * resolved through get() on every createTransport call. The upload service, data, network and
 * content providers and the dvApi and passcode prompt factories are handed over unresolved, for
 * the uploader to use.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl;

import com.minonia.android.util.Logger2;
import com.minonia.android.passcodeprompt.PasscodePromptFactory;
import com.minonia.mobilecomponents.android.common.feature.FeatureChecker;
import com.minonia.mobilecomponents.android.dvapi.di.DvApiModule_ProvideDvApi$dvapi_releaseFactory;
import com.minonia.mobilecomponents.android.dvtransfer.datalayer.store.FileRequestBodyFactory;
import com.minonia.mobilecomponents.android.dvtransfer.network.HeaderFactory;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadFileTask;
import com.minonia.mobilecomponents.android.storage.io.FileInputStreamFactory;
import com.minonia.mockable.java.lang.ThreadUtils;

import javax.inject.Provider;

public final class TransportFactory {
  private final Provider<Logger2> utilProvider;
  private final dagger.internal.Provider uploadServiceProvider;
  private final Provider<ThreadUtils> threadUtilsProvider;
  private final DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory;
  private final dagger.internal.Provider dataProvider;
  private final Provider<FileRequestBodyFactory> storeProvider;
  private final Provider<FileInputStreamFactory> storageProvider;
  private final PasscodePromptFactory passcodePromptProvider;
  private final Provider<HeaderFactory> networkProvider;
  private final dagger.internal.Provider contentProvider;
  private final Provider<FeatureChecker> featureProvider;

  /**
   * Raw provider types are stored in typed fields unchecked, so a provider that yields the wrong
   * type fails with ClassCastException only when createTransport reads it.
   */
  public TransportFactory(Provider utilProvider, dagger.internal.Provider uploadServiceProvider,
      Provider threadUtilsProvider, DvApiModule_ProvideDvApi$dvapi_releaseFactory dvApiFactory,
      dagger.internal.Provider dataProvider, Provider storeProvider, Provider storageProvider,
      PasscodePromptFactory passcodePromptProvider, Provider networkProvider,
      dagger.internal.Provider contentProvider, Provider featureProvider) {
    this.utilProvider = utilProvider;
    this.uploadServiceProvider = uploadServiceProvider;
    this.threadUtilsProvider = threadUtilsProvider;
    this.dvApiFactory = dvApiFactory;
    this.dataProvider = dataProvider;
    this.storeProvider = storeProvider;
    this.storageProvider = storageProvider;
    this.passcodePromptProvider = passcodePromptProvider;
    this.networkProvider = networkProvider;
    this.contentProvider = contentProvider;
    this.featureProvider = featureProvider;
  }

  /**
   * Whether each get() returns a fresh or a shared object depends on how that provider is bound;
   * the task goes straight to the uploader.
   */
  public final ResumableUploader createTransport(UploadFileTask uploadFileTask) {
    Logger2 logger2 = this.utilProvider.get();
    ThreadUtils threadUtils2 = this.threadUtilsProvider.get();
    FileRequestBodyFactory fileRequestBodyFactory = this.storeProvider.get();
    FileInputStreamFactory fileInputStreamFactory2 = this.storageProvider.get();
    FeatureChecker featureChecker2 = this.featureProvider.get();
    // The argument order must match the ResumableUploader constructor, because the three
    // dagger.internal.Provider arguments share a type and would still compile if swapped.
    return new ResumableUploader(logger2, this.uploadServiceProvider, threadUtils2,
        this.dvApiFactory,
        uploadFileTask, this.dataProvider, fileRequestBodyFactory, fileInputStreamFactory2,
        this.passcodePromptProvider, this.networkProvider, this.contentProvider, featureChecker2);
  }
}
