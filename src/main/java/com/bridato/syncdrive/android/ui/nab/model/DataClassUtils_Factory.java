/*
 * Supplies DataClassUtils instances through Dagger's Factory interface, holding one javax.inject
 * Provider for each of the twelve constructor dependencies. The static create method builds the
 * factory from those providers. get resolves every provider and hands the results to newInstance,
 * which calls the DataClassUtils constructor directly.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import android.content.Context;

import com.bridato.syncdrive.android.model.configuration.BaseFeatureConfig;
import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.permission.PermissionChecker;
import com.bridato.syncdrive.android.model.util.AuthTokenStorage;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.util.Logger2;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps no instance of its own, so any sharing of the built object or its dependencies comes from
 * the providers passed in, not from this class.
 */
public final class DataClassUtils_Factory implements Factory<DataClassUtils> {
  /**
   * One provider per constructor parameter, declared in the same order as the DataClassUtils
   * constructor lists them.
   */
  private final Provider<android.content.Context> contextProvider;
  private final Provider<AppConfig> apiConfigManagerProvider;
  private final Provider<CloudAppNabUtil> nabUtilProvider;
  private final Provider<ActivityLayoutAndDialogHelper> baseActivityUtilsProvider;
  private final Provider<AuthTokenStorage> authenticationStorageProvider;
  private final Provider<JsonStore> jsonStoreProvider;
  private final Provider<SettingsAnalyticsTracker> analyticsSettingsProvider;
  private final Provider<PermissionChecker> permissionManagerProvider;
  private final Provider<Logger2> logProvider;
  private final Provider<DataClassHelper> dataClassHelperProvider;
  private final Provider<BaseFeatureConfig> featureManagerProvider;
  private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;

  /**
   * Only stores the providers; none is asked for a value until get is called.
   */
  public DataClassUtils_Factory(
      Provider<android.content.Context> contextProvider,
      Provider<AppConfig> apiConfigManagerProvider,
      Provider<CloudAppNabUtil> nabUtilProvider,
      Provider<ActivityLayoutAndDialogHelper> baseActivityUtilsProvider,
      Provider<AuthTokenStorage> authenticationStorageProvider,
      Provider<JsonStore> jsonStoreProvider,
      Provider<SettingsAnalyticsTracker> analyticsSettingsProvider,
      Provider<PermissionChecker> permissionManagerProvider,
      Provider<Logger2> logProvider,
      Provider<DataClassHelper> dataClassHelperProvider,
      Provider<BaseFeatureConfig> featureManagerProvider,
      Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
    this.contextProvider = contextProvider;
    this.apiConfigManagerProvider = apiConfigManagerProvider;
    this.nabUtilProvider = nabUtilProvider;
    this.baseActivityUtilsProvider = baseActivityUtilsProvider;
    this.authenticationStorageProvider = authenticationStorageProvider;
    this.jsonStoreProvider = jsonStoreProvider;
    this.analyticsSettingsProvider = analyticsSettingsProvider;
    this.permissionManagerProvider = permissionManagerProvider;
    this.logProvider = logProvider;
    this.dataClassHelperProvider = dataClassHelperProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.settingsDatabaseWrapperProvider = settingsDatabaseWrapperProvider;
  }

  /**
   * Every call asks each provider again and builds a new DataClassUtils, so two calls return
   * different objects. The argument order must follow the DataClassUtils constructor exactly:
   * context, app config, NAB util, activity helper, auth storage, JSON store, analytics tracker,
   * permission checker, logger, data class helper, feature config and settings wrapper. Several of
   * these share no type with their neighbours, so a swap would fail to compile, but the order
   * still has to be kept when parameters change.
   */
  @Override
  public DataClassUtils get() {
    return newInstance(contextProvider.get(), apiConfigManagerProvider.get(), nabUtilProvider.get(), baseActivityUtilsProvider.get(), authenticationStorageProvider.get(), jsonStoreProvider.get(), analyticsSettingsProvider.get(), permissionManagerProvider.get(), logProvider.get(), dataClassHelperProvider.get(), featureManagerProvider.get(), settingsDatabaseWrapperProvider.get());
  }

  /**
   * Static counterpart of the constructor, taking the providers in the same order and returning a
   * new factory.
   */
  public static DataClassUtils_Factory create(
      Provider<android.content.Context> contextProvider,
      Provider<AppConfig> apiConfigManagerProvider,
      Provider<CloudAppNabUtil> nabUtilProvider,
      Provider<ActivityLayoutAndDialogHelper> baseActivityUtilsProvider,
      Provider<AuthTokenStorage> authenticationStorageProvider,
      Provider<JsonStore> jsonStoreProvider,
      Provider<SettingsAnalyticsTracker> analyticsSettingsProvider,
      Provider<PermissionChecker> permissionManagerProvider,
      Provider<Logger2> logProvider,
      Provider<DataClassHelper> dataClassHelperProvider,
      Provider<BaseFeatureConfig> featureManagerProvider,
      Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
    return new DataClassUtils_Factory(contextProvider, apiConfigManagerProvider, nabUtilProvider, baseActivityUtilsProvider, authenticationStorageProvider, jsonStoreProvider, analyticsSettingsProvider, permissionManagerProvider, logProvider, dataClassHelperProvider, featureManagerProvider, settingsDatabaseWrapperProvider);
  }

  /**
   * Builds a DataClassUtils from values already in hand, without going through providers; get uses
   * this path as well.
   */
  public static DataClassUtils newInstance(Context appContext, AppConfig apiConfigManager, CloudAppNabUtil nabUtil, ActivityLayoutAndDialogHelper baseActivityUtils, AuthTokenStorage authenticationStorage, JsonStore jsonStore, SettingsAnalyticsTracker analyticsSettings, PermissionChecker permissionManager, Logger2 log, DataClassHelper dataClassHelper, BaseFeatureConfig featureManager, SettingsDatabaseWrapper settingsDatabaseWrapper) {
    return new DataClassUtils(appContext, apiConfigManager, nabUtil, baseActivityUtils, authenticationStorage, jsonStore, analyticsSettings, permissionManager, log, dataClassHelper, featureManager, settingsDatabaseWrapper);
  }
}
