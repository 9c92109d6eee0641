/*
 * Dagger factory that assembles a new SncConfigStore on each get() from a logger, a config parser
 * factory, a ConfigMerger, an Android Context, a Gson instance and an SncConverter, plus a
 * SuspendedFileLookup it constructs itself. Every dependency is fetched from its provider at call
 * time, so whether instances are shared depends on those providers and not on this class.
 */
package com.minonia.mobilecomponents.android.snc.store;

import android.content.Context;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.ui.application.ApplicationInstanceProvider;
import com.bridato.syncdrive.android.ui.util.DependencyFactory2;
import com.minonia.android.share.ux.di.SuspendedFileLookup;
import com.minonia.android.util.Logger2;
import com.minonia.mobilecomponents.android.snc.parser.SncConfigParser;
import com.minonia.mobilecomponents.android.snc.utils.ShareUxDiFactory;
import com.minonia.mobilecomponents.android.snc.utils.SncConverter;

public final class SncConfigStoreFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<Logger2> loggerProvider;
  private final ApplicationInstanceProvider parserProvider;
  private final DependencyFactory2 configMergerProvider;
  private final javax.inject.Provider<Context> contextProvider;
  private final javax.inject.Provider<Gson> gsonProvider;
  private final javax.inject.Provider<SncConverter> sncUtilsProvider;

  public SncConfigStoreFactory(javax.inject.Provider<Logger2> loggerProvider, ApplicationInstanceProvider parserProvider, DependencyFactory2 configMergerProvider, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<SncConverter> sncUtilsProvider, ShareUxDiFactory suspendedFileLookupProvider) {
    this.loggerProvider = loggerProvider;
    this.parserProvider = parserProvider;
    this.configMergerProvider = configMergerProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.sncUtilsProvider = sncUtilsProvider;
  }

  @Override
  public final Object get() {
    Logger2 loggerProvider = this.loggerProvider.get();
    // These two providers are not typed to their products, so their results are cast; a provider
    // returning another type fails here with ClassCastException when get() runs.
    SncConfigParser.Factory parserProvider = (SncConfigParser.Factory)this.parserProvider.get();
    ConfigMerger configMergerProvider = (ConfigMerger)this.configMergerProvider.get();
    Context contextProvider = this.contextProvider.get();
    Gson gsonProvider = this.gsonProvider.get();
    SncConverter sncUtilsProvider = this.sncUtilsProvider.get();

    // The SuspendedFileLookup is built directly with the same argument ShareUxDiFactory uses, so
    // each store gets its own new instance.
    return new SncConfigStore(loggerProvider, parserProvider, configMergerProvider, contextProvider, gsonProvider, sncUtilsProvider, new SuspendedFileLookup(8));
  }
}
