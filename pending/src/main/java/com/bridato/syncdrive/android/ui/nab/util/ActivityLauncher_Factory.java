/*
 * Builds ActivityLauncher instances for Dagger from one Provider per constructor argument. get()
 * forwards to the static provideInstance, which asks every provider for a value and passes the
 * results straight to the ActivityLauncher constructor. create() is the static way to build the
 * factory itself, and newActivityLauncher builds an instance from values that are already
 * resolved. Providers are resolved again on every get() and nothing is kept in a field, so whether
 * callers share one ActivityLauncher depends only on what the providers return.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import dagger.internal.Factory;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.util.MediaIntentFilters;
import com.minonia.android.util.PackageNameHelper;

import com.minonia.android.util.Logger;
import com.minonia.android.features.AppFeature;
import com.minonia.mockable.android.content.IntentFactory;

import javax.inject.Provider;

public final class ActivityLauncher_Factory implements Factory<ActivityLauncher> {
  private final Provider<MediaIntentFilters> preferenceManagerProvider;

  private final Provider<IntentFactory> intentFactoryProvider;

  private final Provider<PackageNameHelper> packageNameHelperProvider;

  private final Provider<AppConfig> apiConfigManagerProvider;

  /**
   * Both AppFeature providers have the same type, so only their position keeps them apart: quota
   * management is passed fifth and delete account sixth, matching the ActivityLauncher
   * constructor, and swapping them would still compile.
   */
  private final Provider<AppFeature> quotaManagementAppFeatureProvider;

  private final Provider<AppFeature> deleteAccountAppFeatureProvider;

  /**
   * A bare String binding whose value reaches ActivityLauncher as the seventh argument with no
   * check here.
   */
  private final Provider<String> action_settingsProvider;

  private final Provider<Logger> logProvider;

  public ActivityLauncher_Factory(Provider<MediaIntentFilters> preferenceManagerProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<PackageNameHelper> packageNameHelperProvider,
      Provider<AppConfig> apiConfigManagerProvider,
      Provider<AppFeature> quotaManagementAppFeatureProvider,
      Provider<AppFeature> deleteAccountAppFeatureProvider,
      Provider<String> action_settingsProvider, Provider<Logger> logProvider) {
    this.preferenceManagerProvider = preferenceManagerProvider;
    this.intentFactoryProvider = intentFactoryProvider;
    this.packageNameHelperProvider = packageNameHelperProvider;
    this.apiConfigManagerProvider = apiConfigManagerProvider;
    this.quotaManagementAppFeatureProvider = quotaManagementAppFeatureProvider;
    this.deleteAccountAppFeatureProvider = deleteAccountAppFeatureProvider;
    this.action_settingsProvider = action_settingsProvider;
    this.logProvider = logProvider;
  }

  @Override
  public ActivityLauncher get() {
    // Delegates to provideInstance, so each call resolves every provider again and returns a newly
    // constructed ActivityLauncher rather than one held by this factory.
    return provideInstance(preferenceManagerProvider, intentFactoryProvider,
        packageNameHelperProvider, apiConfigManagerProvider, quotaManagementAppFeatureProvider,
        deleteAccountAppFeatureProvider, action_settingsProvider, logProvider);
  }

  public static ActivityLauncher_Factory create(
      Provider<MediaIntentFilters> preferenceManagerProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<PackageNameHelper> packageNameHelperProvider,
      Provider<AppConfig> apiConfigManagerProvider,
      Provider<AppFeature> quotaManagementAppFeatureProvider,
      Provider<AppFeature> deleteAccountAppFeatureProvider,
      Provider<String> action_settingsProvider, Provider<Logger> logProvider) {
    return new ActivityLauncher_Factory(preferenceManagerProvider, intentFactoryProvider,
        packageNameHelperProvider, apiConfigManagerProvider, quotaManagementAppFeatureProvider,
        deleteAccountAppFeatureProvider, action_settingsProvider, logProvider);
  }

  /**
   * Builds an ActivityLauncher from values the caller already holds, bypassing the providers; the
   * argument order must stay identical to the constructor's.
   */
  public static ActivityLauncher newActivityLauncher(MediaIntentFilters preferenceManager,
      IntentFactory intentFactory, PackageNameHelper packageNameHelper,
      AppConfig apiConfigManager, AppFeature quotaManagementAppFeature,
      AppFeature deleteAccountAppFeature, String action_settings, Logger log) {
    return new ActivityLauncher(preferenceManager, intentFactory, packageNameHelper, apiConfigManager, quotaManagementAppFeature, deleteAccountAppFeature, action_settings, log);
  }

  public static ActivityLauncher provideInstance(
      Provider<MediaIntentFilters> preferenceManagerProvider,
      Provider<IntentFactory> intentFactoryProvider,
      Provider<PackageNameHelper> packageNameHelperProvider,
      Provider<AppConfig> apiConfigManagerProvider,
      Provider<AppFeature> quotaManagementAppFeatureProvider,
      Provider<AppFeature> deleteAccountAppFeatureProvider,
      Provider<String> action_settingsProvider, Provider<Logger> logProvider) {
    // Providers are called left to right in constructor order; if one throws, the later ones are
    // not called and no ActivityLauncher is created.
    return new ActivityLauncher(preferenceManagerProvider.get(), intentFactoryProvider.get(), packageNameHelperProvider.get(), apiConfigManagerProvider.get(), quotaManagementAppFeatureProvider.get(), deleteAccountAppFeatureProvider.get(), action_settingsProvider.get(), logProvider.get());
  }
}
