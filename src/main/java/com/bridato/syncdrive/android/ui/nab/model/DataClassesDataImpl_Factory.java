/*
 * Builds DataClassesDataImpl objects by combining nine injected dependencies with two values given
 * at creation time, the sign-up object and the details flag. The providers are kept as fields and
 * queried only when get() runs, so each new object receives whatever its providers return at that
 * moment. newInstance is the single place in this file that calls the constructor. The static
 * create() is equivalent to calling the constructor.
 */
package com.bridato.syncdrive.android.ui.nab.model;

import android.content.Context;

import com.bridato.syncdrive.android.model.datalayer.snc.FeatureFlagsBase;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.PreferencesApi;
import com.bridato.syncdrive.android.model.nab.model.SignUpObject;
import com.bridato.syncdrive.android.model.nab.utils.JsonStore;
import com.bridato.syncdrive.android.model.nab.utils.VzNabUtil;
import com.bridato.syncdrive.android.model.util.FormatUtils;
import com.minonia.android.model.usage.UsageHelper;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.mockable.android.text.TextWrapper;

import javax.inject.Provider;

public final class DataClassesDataImpl_Factory {
  private final Provider<UsageHelper> usageHelperProvider;

  private final Provider<PreferencesApi> preferencesEndPointProvider;

  private final Provider<FeatureFlagsBase> featureFlagProvider;

  private final Provider<JsonStore> jsonStoreProvider;

  private final Provider<VzNabUtil> nabUtilProvider;

  private final Provider<TextWrapper> textUtilsProvider;

  private final Provider<FormatUtils> converterProvider;

  /**
   * The built object holds the context from this provider only through a weak reference.
   */
  private final Provider<Context> contextProvider;

  private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;

  /**
   * Only stores the providers; no dependency is requested until get() is called.
   */
  public DataClassesDataImpl_Factory(Provider<UsageHelper> usageHelperProvider,
      Provider<PreferencesApi> preferencesEndPointProvider, Provider<FeatureFlagsBase> featureFlagProvider,
      Provider<JsonStore> jsonStoreProvider, Provider<VzNabUtil> nabUtilProvider,
      Provider<TextWrapper> textUtilsProvider, Provider<FormatUtils> converterProvider,
      Provider<Context> contextProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
    this.usageHelperProvider = usageHelperProvider;
    this.preferencesEndPointProvider = preferencesEndPointProvider;
    this.featureFlagProvider = featureFlagProvider;
    this.jsonStoreProvider = jsonStoreProvider;
    this.nabUtilProvider = nabUtilProvider;
    this.textUtilsProvider = textUtilsProvider;
    this.converterProvider = converterProvider;
    this.contextProvider = contextProvider;
    this.settingsDatabaseWrapperProvider = settingsDatabaseWrapperProvider;
  }

  public static DataClassesDataImpl_Factory create(Provider<UsageHelper> usageHelperProvider,
      Provider<PreferencesApi> preferencesEndPointProvider, Provider<FeatureFlagsBase> featureFlagProvider,
      Provider<JsonStore> jsonStoreProvider, Provider<VzNabUtil> nabUtilProvider,
      Provider<TextWrapper> textUtilsProvider, Provider<FormatUtils> converterProvider,
      Provider<Context> contextProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider) {
    return new DataClassesDataImpl_Factory(usageHelperProvider, preferencesEndPointProvider, featureFlagProvider, jsonStoreProvider, nabUtilProvider, textUtilsProvider, converterProvider, contextProvider, settingsDatabaseWrapperProvider);
  }

  /**
   * Passes its arguments straight to the constructor in the same order, with the sign-up object
   * and settings wrapper between the context and enableDetails.
   */
  public static DataClassesDataImpl newInstance(UsageHelper usageHelper,
      PreferencesApi preferencesEndPoint, FeatureFlagsBase featureFlag, JsonStore jsonStore,
      VzNabUtil nabUtil, TextWrapper textUtils, FormatUtils converter, Context context,
      SignUpObject signUpObject, SettingsDatabaseWrapper settingsDatabaseWrapper,
      boolean enableDetails) {
    return new DataClassesDataImpl(usageHelper, preferencesEndPoint, featureFlag, jsonStore, nabUtil, textUtils, converter, context, signUpObject, settingsDatabaseWrapper, enableDetails);
  }

  public DataClassesDataImpl get(SignUpObject signUpObject, boolean enableDetails) {
    return newInstance(usageHelperProvider.get(), preferencesEndPointProvider.get(), featureFlagProvider.get(), jsonStoreProvider.get(), nabUtilProvider.get(), textUtilsProvider.get(), converterProvider.get(), contextProvider.get(), signUpObject, settingsDatabaseWrapperProvider.get(), enableDetails);
  }
}
