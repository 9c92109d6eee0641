/*
 * Dagger binding that produces ErrDisplayerFactory. It is created with eight providers, and each
 * get() call builds a new ErrDisplayerFactory around those same providers rather than around
 * values taken from them. Because the providers pass through unresolved, an error displayer's
 * dependencies are fetched only when ErrDisplayerFactory.create runs, not when Dagger builds this
 * object. create gives a binding instance, while newInstance performs the construction itself and
 * can be called without one.
 */
package com.bridato.syncdrive.android.ui.nab.util;

import com.bridato.syncdrive.android.model.configuration.AppConfig;
import com.bridato.syncdrive.android.model.nab.utils.CloudAppNabUtil;
import com.bridato.syncdrive.android.ui.util.AlertDialogBuilderFactory;
import com.minonia.android.analytics.api.AnalyticsService;
import com.minonia.android.util.Logger;
import com.minonia.mobilecomponents.android.common.ux.gui.dialogs.factory.DialogFactory;
import com.minonia.mobilecomponents.android.common.ux.util.ResourceFormatter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ErrDisplayerFactory_Factory implements Factory<ErrDisplayerFactory> {
  /**
   * Each provider field is kept for the lifetime of this binding and is passed along unchanged on
   * every get() call.
   */
  private final Provider<DialogFactory> dialogFactoryProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<Logger> logProvider;

  private final Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider;

  private final Provider<AppConfig> apiConfigManagerProvider;

  private final Provider<CloudAppNabUtil> nabUtilProvider;

  private final Provider<ResourceFormatter> placeholderHelperProvider;

  private final Provider<ActivityLauncher> activityLauncherProvider;

  public ErrDisplayerFactory_Factory(Provider<DialogFactory> dialogFactoryProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<Logger> logProvider, Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<CloudAppNabUtil> nabUtilProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<ActivityLauncher> activityLauncherProvider) {
    // The parameters are stored without null checks, in the same order as the ErrDisplayerFactory
    // constructor.
    this.dialogFactoryProvider = dialogFactoryProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.logProvider = logProvider;
    this.alertDialogBuilderFactoryProvider = alertDialogBuilderFactoryProvider;
    this.apiConfigManagerProvider = apiConfigManagerProvider;
    this.nabUtilProvider = nabUtilProvider;
    this.placeholderHelperProvider = placeholderHelperProvider;
    this.activityLauncherProvider = activityLauncherProvider;
  }

  @Override
  public ErrDisplayerFactory get() {
    // There is no caching: two get() calls yield two distinct ErrDisplayerFactory objects, though
    // both wrap the same provider instances.
    return newInstance(dialogFactoryProvider, analyticsServiceProvider, logProvider, alertDialogBuilderFactoryProvider, apiConfigManagerProvider, nabUtilProvider, placeholderHelperProvider, activityLauncherProvider);
  }

  /**
   * Static entry point that returns a new binding object; it only stores the providers and
   * resolves nothing.
   */
  public static ErrDisplayerFactory_Factory create(Provider<DialogFactory> dialogFactoryProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<Logger> logProvider, Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<CloudAppNabUtil> nabUtilProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<ActivityLauncher> activityLauncherProvider) {
    return new ErrDisplayerFactory_Factory(dialogFactoryProvider, analyticsServiceProvider, logProvider, alertDialogBuilderFactoryProvider, apiConfigManagerProvider, nabUtilProvider, placeholderHelperProvider, activityLauncherProvider);
  }

  /**
   * Builds the factory directly from providers, so code outside the binding can construct one. Its
   * argument order mirrors the ErrDisplayerFactory constructor one to one.
   */
  public static ErrDisplayerFactory newInstance(Provider<DialogFactory> dialogFactoryProvider, Provider<AnalyticsService> analyticsServiceProvider, Provider<Logger> logProvider, Provider<AlertDialogBuilderFactory> alertDialogBuilderFactoryProvider, Provider<AppConfig> apiConfigManagerProvider, Provider<CloudAppNabUtil> nabUtilProvider, Provider<ResourceFormatter> placeholderHelperProvider, Provider<ActivityLauncher> activityLauncherProvider) {
    return new ErrDisplayerFactory(dialogFactoryProvider, analyticsServiceProvider, logProvider, alertDialogBuilderFactoryProvider, apiConfigManagerProvider, nabUtilProvider, placeholderHelperProvider, activityLauncherProvider);
  }
}
