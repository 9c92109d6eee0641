/*
 * Dagger factory for NabHelper, which has no constructor arguments and receives its eight
 * dependencies through field assignment. create() only keeps the providers. Each get() call builds
 * a new empty helper with newInstance(), then assigns every field through the static setters of
 * NabHelper_MembersInjector, calling each provider's get() once.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.configuration.SncConfigManager;
import com.bridato.syncdrive.android.model.datalayer.store.preferences.BasePreferences;
import com.bridato.syncdrive.android.model.gui.nativeintegration.NativeIntegration;
import com.bridato.syncdrive.android.model.nab.utils.NabUtil;
import com.minonia.android.util.Logger2;
import com.minonia.mockable.android.os.MessageWrapper;
import com.minonia.syncdrive.android.ui.util.TextStyleUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NabHelper_Factory implements Factory<NabHelper> {
  private final Provider<TextStyleUtils> spanTokensHelperProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  private final Provider<NabUtil> nabUtilProvider;

  private final Provider<MessageWrapper> looperUtilsProvider;

  private final Provider<Logger2> logProvider;

  private final Provider<SncConfigManager> apiConfigManagerProvider;

  private final Provider<NativeIntegration> injectIntentActivityManagerProvider;

  private final Provider<BasePreferences> preferencesEndPointProvider;

  public NabHelper_Factory(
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
   * Each call yields a distinct helper; any sharing of instances is decided by the graph that uses
   * this factory, not here.
   */
  @Override
  public NabHelper get() {
    // The helper is created empty first, and its fields stay null until the assignments below. The
    // instance must not be handed out before they finish.
    NabHelper instance = newInstance();
    // The order of assignment follows the field order and carries no dependency between fields;
    // each setter writes exactly one field.
    NabHelper_MembersInjector.injectSpanTokensHelper(instance, spanTokensHelperProvider.get());
    NabHelper_MembersInjector.injectActivityLauncher(instance, activityLauncherProvider.get());
    NabHelper_MembersInjector.injectNabUtil(instance, nabUtilProvider.get());
    NabHelper_MembersInjector.injectLooperUtils(instance, looperUtilsProvider.get());
    NabHelper_MembersInjector.injectLog(instance, logProvider.get());
    NabHelper_MembersInjector.injectApiConfigManager(instance, apiConfigManagerProvider.get());
    NabHelper_MembersInjector.injectInjectIntentActivityManager(
        instance, injectIntentActivityManagerProvider.get());
    // The preferences store is set last, and the helper's first-run checks depend on it.
    NabHelper_MembersInjector.injectPreferencesEndPoint(instance, preferencesEndPointProvider.get());
    return instance;
  }

  /**
   * Static entry point used to wire the factory. It resolves nothing, so provider failures appear
   * only at get().
   */
  public static NabHelper_Factory create(
      Provider<TextStyleUtils> spanTokensHelperProvider,
      Provider<ActivityLauncher> activityLauncherProvider,
      Provider<NabUtil> nabUtilProvider,
      Provider<MessageWrapper> looperUtilsProvider,
      Provider<Logger2> logProvider,
      Provider<SncConfigManager> apiConfigManagerProvider,
      Provider<NativeIntegration> injectIntentActivityManagerProvider,
      Provider<BasePreferences> preferencesEndPointProvider) {
    return new NabHelper_Factory(
        spanTokensHelperProvider,
        activityLauncherProvider,
        nabUtilProvider,
        looperUtilsProvider,
        logProvider,
        apiConfigManagerProvider,
        injectIntentActivityManagerProvider,
        preferencesEndPointProvider);
  }

  /**
   * Returns a helper with every field null. Callers outside get() must inject it themselves, for
   * example through NabHelper_MembersInjector.injectMembers.
   */
  public static NabHelper newInstance() {
    return new NabHelper();
  }
}
