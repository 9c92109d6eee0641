/*
 * Builds XmlBodyArguments for the dependency graph from a configuration and an OkHttp helper, each
 * taken from its own provider. get resolves both providers on every call and passes them to
 * newInstance, so each call constructs a new XmlBodyArguments. Whether the configuration and
 * helper are shared between calls depends on how their providers are scoped.
 */
package com.minonia.mobilecomponents.android.dvapi.apis.base.request.body.xml;

import com.minonia.mobilecomponents.android.dvapi.helpers.OkHttpInstantiator;
import com.minonia.mobilecomponents.android.dvapi.model.network.DvConfigurable;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XmlBodyArguments_Factory implements Factory<XmlBodyArguments> {
  /**
   * Providers are read in get, not in the constructor, so building this factory does not resolve
   * either dependency.
   */
  private final Provider<DvConfigurable> configurationProvider;

  private final Provider<OkHttpInstantiator> okHttpInstantiatorProvider;

  public XmlBodyArguments_Factory(Provider<DvConfigurable> configurationProvider,
      Provider<OkHttpInstantiator> okHttpInstantiatorProvider) {
    this.configurationProvider = configurationProvider;
    this.okHttpInstantiatorProvider = okHttpInstantiatorProvider;
  }

  @Override
  public XmlBodyArguments get() {
    return newInstance(configurationProvider.get(), okHttpInstantiatorProvider.get());
  }

  public static XmlBodyArguments_Factory create(Provider<DvConfigurable> configurationProvider,
      Provider<OkHttpInstantiator> okHttpInstantiatorProvider) {
    return new XmlBodyArguments_Factory(configurationProvider, okHttpInstantiatorProvider);
  }

  public static XmlBodyArguments newInstance(DvConfigurable configuration,
      OkHttpInstantiator okHttpInstantiator) {
    return new XmlBodyArguments(configuration, okHttpInstantiator);
  }
}
