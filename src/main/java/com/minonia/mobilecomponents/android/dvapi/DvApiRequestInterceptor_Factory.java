/*
 * Dagger factory that builds a DvApiRequestInterceptor from the BaseRequestHeaders its provider
 * yields. get resolves the provider and passes the headers to newInstance, which only calls the
 * constructor; create wraps a provider in a new factory.
 */
package com.minonia.mobilecomponents.android.dvapi;

import com.bridato.syncdrive.android.model.network.BaseRequestHeaders;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DvApiRequestInterceptor_Factory implements Factory<DvApiRequestInterceptor> {
  private final Provider<BaseRequestHeaders> requestHeaderBuilderProvider;

  public DvApiRequestInterceptor_Factory(Provider<BaseRequestHeaders> requestHeaderBuilderProvider) {
    this.requestHeaderBuilderProvider = requestHeaderBuilderProvider;
  }

  @Override
  public DvApiRequestInterceptor get() {
    // Asks the provider on every call, so whether interceptors share one headers object depends on
    // how that provider is bound.
    return newInstance(requestHeaderBuilderProvider.get());
  }

  public static DvApiRequestInterceptor_Factory create(
      Provider<BaseRequestHeaders> requestHeaderBuilderProvider) {
    return new DvApiRequestInterceptor_Factory(requestHeaderBuilderProvider);
  }

  public static DvApiRequestInterceptor newInstance(BaseRequestHeaders requestHeaderBuilder) {
    return new DvApiRequestInterceptor(requestHeaderBuilder);
  }
}
