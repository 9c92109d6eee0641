/*
 * Lets a TransportFactory serve as a ResumableUploader.UploaderFactory: create forwards each task
 * to createTransport. The constructor is package-private, so other packages go through
 * createProvider, which wraps a new adapter with ApplicationInstanceProvider.ofInstance.
 */
package com.minonia.mobilecomponents.android.dvtransfer.datalayer.api.dv.user.impl;

import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.minonia.mobilecomponents.android.dvtransfer.upload.transport.UploadFileTask;

public final class TransportProviderAdapter implements ResumableUploader.UploaderFactory {

  private final TransportFactory component;

  TransportProviderAdapter(TransportFactory component) {
    this.component = component;
  }

  public static ApplicationInstanceProvider createProvider(TransportFactory component) {
    return ApplicationInstanceProvider.ofInstance(new TransportProviderAdapter(component));
  }

  @Override
  public final ResumableUploader create(UploadFileTask uploadFileTask) {
    return component.createTransport(uploadFileTask);
  }
}
