/*
 * Fills the eight injectable fields of an existing NabHelper. injectMembers pulls one value from
 * each provider and passes it to the matching static setter. NabHelper_Factory calls the same
 * static setters right after it builds a helper. The setters write the fields directly, which only
 * works because this class lives in the same package as NabHelper; moving either class would break
 * those writes.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.BasePreferences;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NabHelper_MembersInjector implements MembersInjector<NabHelper> {
  private final Provider<TextStyleUtils> spanTokensHelperProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<NabUtil> nabUtilProvider;

  private final Provider<MessageWrapper> looperUtilsProvider;

  private final Provider<Logger2> logProvider;

  private final Provider<SncConfigManager> apiConfigManagerProvider;

  private final Provider<NativeIntegration> injectIntentActivityManagerProvider;

  private final Provider<BasePreferences> preferencesEndPointProvider;

  /**
   * Providers are stored unresolved, so building the injector has no side effects on the
   * dependencies.
   */
  public NabHelper_MembersInjector(
      Provider<TextStyleUtils> spanTokensHelperProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<NabUtil> nabUtilProvider,
      Provider<MessageWrapper> looperUtilsProvider,
      Provider<Logger2> logProvider,
      Provider<SncConfigManager> apiConfigManagerProvider,
      Provider<NativeIntegration> injectIntentActivityManagerProvider,
      Provider<BasePreferences> preferencesEndPointProvider) {
    this.spanTokensHelperProvider = spanTokensHelperProvider;
    this.activityLauncherProvider = activityLauncherProvider;
    this.nabUtilProvider = nabUtilProvider;
    this.looperUtilsProvider = looperUtilsProvider;
    this.logProvider = logProvider;
    this.apiConfigManagerProvider = apiConfigManagerProvider;
    this.injectIntentActivityManagerProvider = injectIntentActivityManagerProvider;
    this.preferencesEndPointProvider = preferencesEndPointProvider;
  }

  /**
   * Static entry point returning the injector behind the MembersInjector interface; it simply
   * wraps the constructor.
   */
  public static MembersInjector<NabHelper> create(
      Provider<TextStyleUtils> spanTokensHelperProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<NabUtil> nabUtilProvider,
      Provider<MessageWrapper> looperUtilsProvider,
      Provider<Logger2> logProvider,
      Provider<SncConfigManager> apiConfigManagerProvider,
      Provider<NativeIntegration> injectIntentActivityManagerProvider,
      Provider<BasePreferences> preferencesEndPointProvider) {
    return new NabHelper_MembersInjector(
        spanTokensHelperProvider,
        activityLauncherProvider,
        nabUtilProvider,
        looperUtilsProvider,
        logProvider,
        apiConfigManagerProvider,
        injectIntentActivityManagerProvider,
        preferencesEndPointProvider);
  }

  @Override
  public void injectMembers(NabHelper instance) {
    // Values are assigned as given, with no null check, so a null provider result leaves the field
    // null.
    injectSpanTokensHelper(instance, spanTokensHelperProvider.get());
    injectActivityLauncher(instance, activityLauncherProvider.get());
    injectNabUtil(instance, nabUtilProvider.get());
    injectLooperUtils(instance, looperUtilsProvider.get());
    injectLog(instance, logProvider.get());
    injectApiConfigManager(instance, apiConfigManagerProvider.get());
    injectInjectIntentActivityManager(instance, injectIntentActivityManagerProvider.get());
    injectPreferencesEndPoint(instance, preferencesEndPointProvider.get());
  }

  /**
   * Each static setter is a plain field write with no validation. It can be called directly to set
   * one field without touching the others.
   */
  public static void injectSpanTokensHelper(NabHelper instance, TextStyleUtils spanTokensHelper) {
    instance.spanTokensHelper = spanTokensHelper;
  }

  /**
   * The launcher set here is what NabHelper's error and warning exits start before finishing the
   * activity.
   */
  public static void injectActivityLauncher(NabHelper instance,
      ActivityLauncher activityLauncher) {
    instance.activityLauncher = activityLauncher;
  }

  public static void injectNabUtil(NabHelper instance, NabUtil nabUtil) {
    instance.nabUtil = nabUtil;
  }

  public static void injectLooperUtils(NabHelper instance, MessageWrapper looperUtils) {
    instance.looperUtils = looperUtils;
  }

  /**
   * log and apiConfigManager are protected in NabHelper rather than package-private. The same
   * direct write still applies because both classes share the package.
   */
  public static void injectLog(NabHelper instance, Logger2 log) {
    instance.log = log;
  }

  public static void injectApiConfigManager(NabHelper instance,
      SncConfigManager apiConfigManager) {
    instance.apiConfigManager = apiConfigManager;
  }

  public static void injectInjectIntentActivityManager(NabHelper instance,
      NativeIntegration injectIntentActivityManager) {
    instance.injectIntentActivityManager = injectIntentActivityManager;
  }

  public static void injectPreferencesEndPoint(NabHelper instance,
      BasePreferences preferencesEndPoint) {
    // The preferences field set here backs savePreferencesNotFirstRun and
    // getPreferenceNotFirstRun, so a helper without it cannot read or write the first-run flag.
    instance.preferencesEndPoint = preferencesEndPoint;
  }
}
