/*
 * Implements DataClassesDataImpl.Factory by forwarding create() to a DataClassesDataImpl_Factory.
 * Its two static methods each wrap a new adapter in ApplicationInstanceProvider.ofInstance and
 * differ only in the Provider type they return.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;

import dagger.internal.Provider;

public final class DataClassesDataImpl_Factory_Impl implements DataClassesDataImpl.Factory {
  private final DataClassesDataImpl_Factory delegateFactory;

  @Override
  public DataClassesDataImpl create(SignUpObject signUpObject, boolean enableDetails) {
    // Adds nothing of its own, and a new object comes back on every call.
    return delegateFactory.get(signUpObject, enableDetails);
  }

  DataClassesDataImpl_Factory_Impl(DataClassesDataImpl_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  public static javax.inject.Provider<DataClassesDataImpl.Factory> create(DataClassesDataImpl_Factory delegateFactory) {
    return ApplicationInstanceProvider.ofInstance(new DataClassesDataImpl_Factory_Impl(delegateFactory));
  }

  public static Provider<DataClassesDataImpl.Factory> createFactoryProvider(
      DataClassesDataImpl_Factory delegateFactory) {
    return ApplicationInstanceProvider.ofInstance(new DataClassesDataImpl_Factory_Impl(delegateFactory));
  }
}
