/*
 * Dagger factory that builds one of three services from three wrapped providers, with kind fixed
 * by which constructor is used rather than passed in. Kind 0 creates a UrlBuilder, kind 1 a
 * LocalyticsPreferenceStore, and kind 2, the default branch, a TaggingClient. Each get creates a
 * new object from freshly fetched dependencies.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.bridato.syncdrive.android.model.gui.description.dto.AppSpecificBean;
import com.bridato.syncdrive.android.model.salt.config.BasicSaltModuleWrapper;
import com.minonia.android.analytics.service.localytics.LocalyticsPreferenceStore;
import com.minonia.android.tagging.retrofit.TaggingClient;
import com.minonia.android.tagging.retrofit.api.TaggingApi;
import com.minonia.android.tagging.retrofit.cache.TaggingCache;
import com.minonia.android.util.Logger;
import com.minonia.salt.UrlBuilder;
import com.minonia.salt.configuration.modules.BasicConfiguration;
import com.minonia.salt.util.Logger2;

import javax.inject.Provider;

public final class ServiceProviderFactory implements dagger.internal.Factory {
  // Selects which binding this factory provides
  public final int kind;
  /**
   * The field names fit kind 0 only; for kind 1 this provider supplies Gson, and for kind 2 a
   * Logger.
   */
  private final Provider beanLoggerProvider;
  /**
   * Supplies BasicConfiguration for kind 0, a Logger for kind 1 and a TaggingApi for kind 2.
   */
  private final Provider basicConfigurationProvider;
  /**
   * Supplies AppSpecificBean for kind 0, SharedPreferences for kind 1 and a TaggingCache for kind
   * 2.
   */
  private final dagger.internal.Provider appSpecificBeanProvider;

  /**
   * The overloads differ only in parameter order and the extra module, and that shape alone
   * decides the kind. This one takes the dagger provider first and gives kind 1.
   */
  public ServiceProviderFactory(
      dagger.internal.Provider appSpecificBeanProvider,
      Provider beanLoggerProvider,
      Provider basicConfigurationProvider) {
    this.kind = 1;
    this.appSpecificBeanProvider = appSpecificBeanProvider;
    this.beanLoggerProvider = beanLoggerProvider;
    this.basicConfigurationProvider = basicConfigurationProvider;
  }

  /**
   * Taking the dagger provider last gives kind 2.
   */
  public ServiceProviderFactory(
      Provider beanLoggerProvider,
      Provider basicConfigurationProvider,
      dagger.internal.Provider appSpecificBeanProvider) {
    this.kind = 2;
    this.beanLoggerProvider = beanLoggerProvider;
    this.basicConfigurationProvider = basicConfigurationProvider;
    this.appSpecificBeanProvider = appSpecificBeanProvider;
  }

  /**
   * Taking a module in front gives kind 0; the module is not stored.
   */
  public ServiceProviderFactory(
      AppModule module,
      Provider beanLoggerProvider,
      Provider basicConfigurationProvider,
      dagger.internal.Provider appSpecificBeanProvider) {
    this.kind = 0;
    this.beanLoggerProvider = beanLoggerProvider;
    this.basicConfigurationProvider = basicConfigurationProvider;
    this.appSpecificBeanProvider = appSpecificBeanProvider;
  }

  @Override
    public final Object get() {
      switch (kind) {
        case 0: {
          Logger2 beanLogger = (Logger2) beanLoggerProvider.get();
          BasicConfiguration basicConfiguration = (BasicConfiguration) basicConfigurationProvider.get();
          AppSpecificBean appSpecificBean = (AppSpecificBean) appSpecificBeanProvider.get();
          // The salt wrapper takes only the bean's name, not the whole bean.
          return new UrlBuilder(beanLogger, new BasicSaltModuleWrapper(basicConfiguration, appSpecificBean.getName()));
        }
        case 1: {
          SharedPreferences preferences = (SharedPreferences) appSpecificBeanProvider.get();
          Gson gson = (Gson) beanLoggerProvider.get();
          Logger logger = (Logger) basicConfigurationProvider.get();
          return new LocalyticsPreferenceStore(preferences, gson, logger);
        }
        default: {
          Logger logger = (Logger) beanLoggerProvider.get();
          TaggingApi taggingService = (TaggingApi) basicConfigurationProvider.get();
          TaggingCache cache = (TaggingCache) appSpecificBeanProvider.get();
          return new TaggingClient(logger, taggingService, cache);
        }
      }
    }
}
