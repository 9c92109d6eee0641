/*
 * Fills the injected fields of a SettingsNetworkDialog from eight providers under Dagger's
 * MembersInjector contract. The constructor or create stores the providers. injectMembers resolves
 * seven of them with get() and assigns each result through a static inject method. The
 * FeatureConfig provider is handed over unresolved, so the dialog calls get() itself each time
 * onOk runs. The keyboard helper is assigned through AbsSettingsDialogFragment_MembersInjector,
 * the same call that SettingsIntervalDialog's injector makes.
 */
package com.bridato.syncdrive.android.ui.nab.fragments;

import com.bridato.syncdrive.android.model.configuration.FeatureConfig;
import com.bridato.syncdrive.android.ui.analytics.SettingsAnalyticsTracker;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityLayoutAndDialogHelper;
import com.minonia.android.settings.provider.settings.SettingsDatabaseWrapper;
import com.minonia.android.userpreferences.UserPreferencesService;
import com.minonia.mobilecomponents.android.common.ux.util.TypefaceLoader;
import com.minonia.mobilecomponents.android.common.ux.util.UxMarker;
import com.minonia.syncdrive.android.ui.util.SoftKeyboardHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsNetworkDialog_MembersInjector
  implements MembersInjector<SettingsNetworkDialog>
{
  private final Provider<SettingsAnalyticsTracker> analyticsSettingsProvider;
  private final Provider<FeatureConfig> featureManagerProvider;
  private final Provider<UxMarker> fontNamesProvider;
  private final Provider<SoftKeyboardHelper> mKeyboardHelperProvider;
  private final Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider;
  private final Provider<TypefaceLoader> mFontUtilProvider;
  private final Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider;
  private final Provider<UserPreferencesService> userPreferencesServiceProvider;

  /**
   * The parameters come in a different order from the fields. All eight types differ, so a
   * misordered call fails to compile rather than swapping dependencies.
   */
  public SettingsNetworkDialog_MembersInjector(Provider<SoftKeyboardHelper> mKeyboardHelperProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<TypefaceLoader> mFontUtilProvider, Provider<SettingsAnalyticsTracker> analyticsSettingsProvider, Provider<UxMarker> fontNamesProvider, Provider<UserPreferencesService> userPreferencesServiceProvider, Provider<FeatureConfig> featureManagerProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider)
  {
    this.mKeyboardHelperProvider = mKeyboardHelperProvider;
    this.mBaseActivityUtilsProvider = mBaseActivityUtilsProvider;
    this.mFontUtilProvider = mFontUtilProvider;
    this.analyticsSettingsProvider = analyticsSettingsProvider;
    this.fontNamesProvider = fontNamesProvider;
    this.userPreferencesServiceProvider = userPreferencesServiceProvider;
    this.featureManagerProvider = featureManagerProvider;
    this.settingsDatabaseWrapperProvider = settingsDatabaseWrapperProvider;
  }

  /**
   * Forwards its arguments to the constructor unchanged, with no null checks; a null provider
   * fails only when injectMembers reaches it.
   */
  public static MembersInjector<SettingsNetworkDialog> create(Provider<SoftKeyboardHelper> mKeyboardHelperProvider, Provider<ActivityLayoutAndDialogHelper> mBaseActivityUtilsProvider, Provider<TypefaceLoader> mFontUtilProvider, Provider<SettingsAnalyticsTracker> analyticsSettingsProvider, Provider<UxMarker> fontNamesProvider, Provider<UserPreferencesService> userPreferencesServiceProvider, Provider<FeatureConfig> featureManagerProvider, Provider<SettingsDatabaseWrapper> settingsDatabaseWrapperProvider)
  {
    return new SettingsNetworkDialog_MembersInjector(mKeyboardHelperProvider, mBaseActivityUtilsProvider, mFontUtilProvider, analyticsSettingsProvider, fontNamesProvider, userPreferencesServiceProvider, featureManagerProvider, settingsDatabaseWrapperProvider);
  }

  public static void injectAnalyticsSettings(SettingsNetworkDialog instance, SettingsAnalyticsTracker analyticsSettings)
  {
    instance.analyticsSettings = analyticsSettings;
  }

  /**
   * Unlike the other inject methods, this one takes the Provider itself, matching the dialog's
   * Provider<FeatureConfig> field.
   */
  public static void injectFeatureManagerProvider(SettingsNetworkDialog instance, Provider<FeatureConfig> featureManagerProvider)
  {
    instance.featureManagerProvider = featureManagerProvider;
  }

  public static void injectFontNames(SettingsNetworkDialog instance, UxMarker fontNames)
  {
    instance.fontNames = fontNames;
  }

  public static void injectMBaseActivityUtils(SettingsNetworkDialog instance, ActivityLayoutAndDialogHelper mBaseActivityUtils)
  {
    instance.mBaseActivityUtils = mBaseActivityUtils;
  }

  public static void injectMFontUtil(SettingsNetworkDialog instance, TypefaceLoader mFontUtil)
  {
    instance.mFontUtil = mFontUtil;
  }

  public static void injectSettingsDatabaseWrapper(SettingsNetworkDialog instance, SettingsDatabaseWrapper settingsDatabaseWrapper)
  {
    instance.settingsDatabaseWrapper = settingsDatabaseWrapper;
  }

  /**
   * Assigns the service that onOk uses to sync preferences when the feature config enables
   * preference backup.
   */
  public static void injectUserPreferencesService(SettingsNetworkDialog instance, UserPreferencesService userPreferencesService)
  {
    instance.userPreferencesService = userPreferencesService;
  }

  /**
   * Must be called before onCreateView or onOk runs, since both read these fields without null
   * checks.
   */
  public void injectMembers(SettingsNetworkDialog instance)
  {
    AbsSettingsDialogFragment_MembersInjector.injectMKeyboardHelper(instance, this.mKeyboardHelperProvider.get());
    injectMBaseActivityUtils(instance, this.mBaseActivityUtilsProvider.get());
    injectMFontUtil(instance, this.mFontUtilProvider.get());
    injectAnalyticsSettings(instance, this.analyticsSettingsProvider.get());
    injectFontNames(instance, this.fontNamesProvider.get());
    injectUserPreferencesService(instance, this.userPreferencesServiceProvider.get());
    // Passed without get(), so no FeatureConfig is requested from the provider at injection time.
    injectFeatureManagerProvider(instance, this.featureManagerProvider);
    injectSettingsDatabaseWrapper(instance, this.settingsDatabaseWrapperProvider.get());
  }
}
