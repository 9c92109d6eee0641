/*
 * Supplies the Persister built by DvApiModule.provideSimpleXmlPersister as a Dagger Factory. Each
 * get() calls the module method again and throws if that method returns null.
 */
package com.minonia.mobilecomponents.android.dvapi.di;

import dagger.internal.Preconditions;

import dagger.internal.Factory;

import org.simpleframework.xml.core.Persister;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DvApiModule_ProvideSimpleXmlPersisterFactory implements Factory<Persister> {
  private final DvApiModule module;

  public DvApiModule_ProvideSimpleXmlPersisterFactory(DvApiModule module) {
    this.module = module;
  }

  @Override
  public Persister get() {
    return provideSimpleXmlPersister(module);
  }

  public static DvApiModule_ProvideSimpleXmlPersisterFactory create(DvApiModule module) {
    return new DvApiModule_ProvideSimpleXmlPersisterFactory(module);
  }

  public static Persister provideSimpleXmlPersister(DvApiModule instance) {
    Persister persister = instance.provideSimpleXmlPersister();
    Preconditions.checkNotNullFromProvides(persister);
    return persister;
  }
}
